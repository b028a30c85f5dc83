/*
 * Holds a moment id and a comment id, with a delete flag that starts false.
 */
package com.syralia.cca.module.moment.bean;

public class CommentCache {
    public String momentId;
    public String commentId;
    public boolean isDelete = false;
}
