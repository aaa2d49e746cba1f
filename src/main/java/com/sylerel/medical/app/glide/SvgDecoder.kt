/*
 * Turns a stream into an androidsvg SVG for Glide and sets the document size to the requested
 * width and height.
 */
package com.sylerel.medical.app.glide

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import java.io.IOException
import java.io.InputStream

/**
 * Decodes an SVG document from a stream, sized to the request when it has a size.
 */
class SvgDecoder : ResourceDecoder<InputStream, SVG> {
    /**
     * Every stream is accepted here; one that is not SVG fails later in decode.
     */
    override fun handles(source: InputStream, options: Options): Boolean = true

    override fun decode(source: InputStream, width: Int, height: Int, options: Options): Resource<SVG> {
        try {
            val svg = SVG.getFromInputStream(source)
            // Non-positive sizes, such as Glide's original-size marker, keep the document's own
            // size.
            if (width > 0) svg.documentWidth = width.toFloat()
            if (height > 0) svg.documentHeight = height.toFloat()
            return SimpleResource(svg)
        } catch (e: SVGParseException) {
            // Rethrown as IOException so that Glide treats a parse error as a failed load.
            throw IOException("Cannot load SVG from stream", e)
        }
    }
}
