// Stand-in for Firebase's Kotlin entry point (com.google.firebase.ktx.Firebase), which the
// registry does not serve; the ktx extensions of the other stand-ins hang on it.
package com.google.firebase.ktx

object Firebase
