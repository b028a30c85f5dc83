/*
 * Builds a character trie from a set of words and scans text for them. The trie is raw nested
 * HashMaps keyed by Character, with a String "isEnd" key holding "1" at each word's last node; the
 * two key types never collide. Words are lowercased when built but text is not, so text with
 * capitals matches only if it is lowercased first.
 */
package com.syralia.cca.module.message.utils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class WordTrieUtil {


    /**
     * Each node maps a character to its child node; "isEnd" is "1" where a word finishes.
     */
    public static Map buildWordTrie(Set<String> words) {
        // Example: {"ab","abc"} gives a (isEnd 0) → b (isEnd 1) → c (isEnd 1). An empty word adds
        // nothing because the loop never runs.
        Map root = new HashMap(words.size());
        Iterator iterator = words.iterator();

        while(iterator.hasNext()) {
            String word = ((String)iterator.next()).toLowerCase();
            Map node = root;

            Map temp;
            for(int i = 0; i < word.length(); ++i) {
                char c = word.charAt(i);
                if (node.get(c) != null) {
                    temp = (Map)node.get(c);
                } else {
                    temp = new HashMap();
                    temp.put("isEnd", "0");
                    node.put(c, temp);
                }

                node = temp;
                if (i == word.length() - 1) {
                    node.put("isEnd", "1");
                }
            }
        }

        return root;
    }

    public static int matchWordLength(Map root, String text, int beginIndex) {
        int result = 0;
        Map map = root;

        boolean wordEnd;
        // Stops at the first node marked as a word end, so it returns the shortest match: with
        // "ab" and "abc", text "abcd" from index 0 gives 2. It returns 0 when the path breaks
        // before any word end.
        for(wordEnd = false; beginIndex < text.length() && (map = (Map)map.get(text.charAt(beginIndex))) != null; ++beginIndex) {
            ++result;
            if ("1".equals(map.get("isEnd"))) {
                wordEnd = true;
                break;
            }
        }

        if (result > 0 && wordEnd) {
            return result;
        } else {
            return 0;
        }
    }

    public static Set<String> findWords(Map root, String text) {
        Set<String> words = new HashSet();

        for(int i = 0; i < text.length(); ++i) {
            int length = matchWordLength(root, text, i);
            if (length > 0) {
                // Example: with trie {"ab"} and text "xabab", matches occur at 1 and 3, and the
                // set keeps one "ab".
                words.add(text.substring(i, i + length));
                // continue after the matched word
                i = i + length - 1;
            }
        }

        return words;
    }

    public static boolean containsWord(Map root, String text) {
        boolean flag = false;

        // Keeps scanning after the first hit; the result is true if any position starts a word.
        for(int i = 0; i < text.length(); ++i) {
            int j = matchWordLength(root, text, i);
            if (j > 0) {
                flag = true;
            }
        }

        return flag;
    }
}
