/*
 * Maps two-letter language codes to the app's numeric language ids and back, and builds a Locale
 * from the current StaticData.lang. Everything passes through getLangIdByLocal, so codes are
 * compared by id rather than as text.
 */
package com.sylerel.medical.app.utils

import com.sylerel.medical.app.data.models.StaticData
import java.util.Locale

object LangHelper {

    const val ALL_LANG = "all"
    const val RU_code = "ru"
    const val EN_code = "en"
    const val DE_code = "de"
    const val IT_code = "it"
    const val FR_code = "fr"
    const val ES_code = "es"
    const val JA_code = "ja"
    const val PT_code = "pt"
    const val TR_code = "tr"
    const val NO_code = "no"
    const val PL_code = "pl"
    const val ID_code = "id"
    const val SV_code = "sv"

    /**
     * Both "id" and "in" give 11, so they compare equal. Any two unrecognised codes both give 0,
     * so equalCode("xx", "zz") is also true.
     */
    @JvmStatic
    fun equalCode(langCode1: String, langCode2: String): Boolean {
        return getLangIdByLocal(langCode1) == getLangIdByLocal(langCode2)
    }

    @JvmStatic
    fun getLangId(): Int = getLangIdByLocal(StaticData.lang)

    @JvmStatic
    fun getLangIdByLocal(locale: String) : Int = when (locale) {
        RU_code -> 1
        DE_code -> 3
        FR_code -> 5
        PT_code -> 4
        IT_code -> 6
        ES_code -> 7
        JA_code -> 8
        PL_code -> 15
        NO_code -> 14
        TR_code -> 13
        ID_code,"in" -> 11
        SV_code -> 10
        EN_code -> 2
        else -> 0
    }

    @JvmStatic
    fun getLocale(): Locale = when (getLangIdByLocal(StaticData.lang)) {
            1 -> Locale("ru","RU")
            3 -> Locale.GERMANY
            5 -> Locale.FRANCE
            4 -> Locale("pt","PT")
            6 -> Locale.ITALY
            7 -> Locale("es","ES")
            8 -> Locale.JAPAN
            15 -> Locale("pl","PL")
            14 -> Locale("no","NO")
            13 -> Locale("tr","TR")
            11 -> Locale("in","ID")
            10 -> Locale("sv","SE")
            else -> Locale.UK
        }

    /**
     * Inverse of getLangIdByLocal, except that 11 yields "in" and unknown ids yield "en".
     */
    fun getLangCodeById(id: Int) : String {
        return when (id) {
            1 -> RU_code
            3 -> DE_code
            5 -> FR_code
            4 -> PT_code
            6 -> IT_code
            7 -> ES_code
            8 -> JA_code
            15 -> PL_code
            14 -> NO_code
            13 -> TR_code
            11 -> "in"
            10 -> SV_code
            else -> EN_code
        }
    }

}
