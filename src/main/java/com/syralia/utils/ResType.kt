package com.syralia.utils

/**
 * Resource types by the name Resources.getIdentifier takes.
 */
enum class ResType(val text: String) {
    DRAWABLE("drawable"),
    MIPMAP("mipmap"),
    STRING("string"),
    COLOR("color"),
    RAW("raw"),
    LAYOUT("layout"),
    ID("id")
}
