package com.bumptech.glide.integration.cronet;

import java.nio.ByteBuffer;

/** Parses and returns a T from the given ByteBuffer. */
interface ByteBufferParser<T> {
  /** Returns the class of the parsed data type. */
  Class<T> getDataClass();

  /** Parses the given ByteBuffer into the desired type. */
  T parse(ByteBuffer source);
}
