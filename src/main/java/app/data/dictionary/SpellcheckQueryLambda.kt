/*
 * Runs a spellfix match query for one word and collects the candidate words it returns, using
 * limits from a per-language config. The kind chosen at construction picks the table: 0 reads
 * spellfix, and any other value reads spellfix_names. The score ceiling, top setting and minimum
 * length all come from the config, so one instance applies the same limits to every word.
 */
package app.data.dictionary

import com.sylerel.medical.app.utils.Log
import com.sylerel.medical.app.utils.remoteConfig.models.ConfigSpellcheckForLang
import io.requery.android.database.sqlite.SQLiteDatabase
import kotlin.jvm.internal.Lambda

class SpellcheckQueryLambda(
    val database: SQLiteDatabase,
    val config: ConfigSpellcheckForLang,
    val kind: Int,
) : Lambda<Any?>(2),
    Function2<String, Int, Any?> {
    override fun invoke(word: String, maxScore: Int): Any? {
        when (kind) {
            0 -> {
                val words = ArrayList<String>()
                val maxScore = config.maxScore
                val top = config.top
                // Only the searched word is bound as a parameter; maxScore and top are formatted
                // into the SQL text from the config.
                val sql = "select  word  from spellfix  where word match ? and score < $maxScore and top=$top"
                val cursor = database.query(sql, arrayOf(word))
                // An empty result skips the loop, so an empty list is returned.
                if (cursor.moveToFirst()) {
                    do {
                        val result = cursor.getString(0)
                        // The length check is strict: with minLengthWordForSpellcheck 3, "cat" is
                        // dropped and "cats" is kept.
                        if (result.length > config.minLengthWordForSpellcheck) {
                            words.add(result)
                        }
                    } while (cursor.moveToNext())
                }
                cursor.close()
                if (Log.isLevelEnabled(3)) {
                    words.joinToString(
                        separator = ", ",
                        transform = IdentityStringLambda.spellfixTransform,
                    )
                }
                return words
            }
            else -> {
                val words = ArrayList<String>()
                val maxScore = config.maxScore
                val top = config.top
                // Same query and filtering as kind 0, against the spellfix_names table instead.
                val sql = "select  word  from spellfix_names  where word match ? and score < $maxScore and top=$top"
                val cursor = database.query(sql, arrayOf(word))
                if (cursor.moveToFirst()) {
                    do {
                        val result = cursor.getString(0)
                        if (result.length > config.minLengthWordForSpellcheck) {
                            words.add(result)
                        }
                    } while (cursor.moveToNext())
                }
                cursor.close()
                if (Log.isLevelEnabled(3)) {
                    words.joinToString(
                        separator = ", ",
                        transform = IdentityStringLambda.spellfixNamesTransform,
                    )
                }
                return words
            }
        }
    }
}
