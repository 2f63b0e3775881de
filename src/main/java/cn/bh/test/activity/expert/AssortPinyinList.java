/*
 * Groups strings under an uppercase initial letter. The hashList is built with a KeySort whose key
 * for each value is getFirstChar(value), so every value added to it is filed under that letter.
 * getFirstChar looks up the pinyin of the value's first character. For a character that has pinyin
 * it uses the first pinyin's initial; otherwise it uses the ASCII letter itself, and anything else
 * goes under "#".
 */
package cn.bh.test.activity.expert;

import com.rendatia.pathfinder.utilities.HashList;
import com.rendatia.pathfinder.utilities.KeySort;

import net.sourceforge.pinyin4j.PinyinHelper;

public class AssortPinyinList {
    private HashList<String, String> hashList = new HashList<String, String>(
            new KeySort<String, String>() {

                @Override
                public String getKey(String value) {

                    return getFirstChar(value);
                }
            });

    public String getFirstChar(String value) {
        int code = value.charAt(0);
        String assort = null;

        // pinyin4j returns null for characters it has no pinyin for, such as Latin letters, digits
        // and punctuation; that null selects the fallback branch below. An empty value fails
        // earlier, at charAt(0).
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray((char) (code));

        if (pinyin == null) {
            if (code >= 'a' && code <= 'z') {
                char c = (char) code;
                c -= 32;
                code = c;
            }
            if (code >= 'A' && code <= 'Z') {
                assort = String.valueOf((char) code);
            } else {
                assort = "#";
            }
        } else {
            // Subtracting 32 turns a lowercase ASCII letter into uppercase, e.g. 'z' (122) becomes
            // 'Z' (90).
            char c = (char) (pinyin[0].charAt(0)-32);

            assort = String.valueOf(c);
        }

        assort = assort == null ? "?" : assort;

        return assort;
    }

    public HashList<String, String> getHashList() {
        return hashList;
    }
}
