/*
 * Picks an OpenNLP Snowball stemmer from a numeric database language code and returns the stem of
 * one word. Codes with no stemmer return the word unchanged.
 */
package com.sylerel.medical.app.utils.stemmer;

import opennlp.tools.stemmer.snowball.SnowballStemmer;

public class Porter {
    public static String stemWord(int dbLanguage, String word) {
        // A fresh stemmer is built on every call, so no state carries over between words.
        SnowballStemmer stemmer = null;
        // Only codes 1–7, 10, 13 and 14 select an algorithm. For example, 2 picks English, which
        // turns "running" into "run". Any other code, such as 8, leaves stemmer null.
        switch (dbLanguage) {
            case 1:
                stemmer = new SnowballStemmer(SnowballStemmer.ALGORITHM.RUSSIAN);
                break;
            case 2:
                stemmer = new SnowballStemmer(SnowballStemmer.ALGORITHM.ENGLISH);
                break;
            case 3:
                stemmer = new SnowballStemmer(SnowballStemmer.ALGORITHM.GERMAN);
                break;
            case 4:
                stemmer = new SnowballStemmer(SnowballStemmer.ALGORITHM.PORTUGUESE);
                break;
            case 5:
                stemmer = new SnowballStemmer(SnowballStemmer.ALGORITHM.FRENCH);
                break;
            case 6:
                stemmer = new SnowballStemmer(SnowballStemmer.ALGORITHM.ITALIAN);
                break;
            case 7:
                stemmer = new SnowballStemmer(SnowballStemmer.ALGORITHM.SPANISH);
                break;
            case 10:
                stemmer = new SnowballStemmer(SnowballStemmer.ALGORITHM.SWEDISH);
                break;
            case 13:
                stemmer = new SnowballStemmer(SnowballStemmer.ALGORITHM.TURKISH);
                break;
            case 14:
                stemmer = new SnowballStemmer(SnowballStemmer.ALGORITHM.NORWEGIAN);
                break;
        }
        // stem returns a CharSequence, which is cast here to String.
        if (stemmer != null)
            return (String) stemmer.stem(word);
        else return word;
    }
}
