package com.sylerel.medical.app.utils

fun getTemplateVersion(input: String): Int? {
    return Regex("""\b(\d+)\.\d+\.\d+\.(\d+)\b""")
        .find(input)
        ?.groupValues
        ?.getOrNull(2)
        ?.toInt()
}
