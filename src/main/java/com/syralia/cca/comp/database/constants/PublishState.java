/*
 * Codes 0 to 3 for the unpublished, publishing, success and fail states of publishing a moment.
 */
package com.syralia.cca.comp.database.constants;

public class PublishState {
    public final static int MOMENT_PUBLISH_STATE_UNPUBLISHED = 0;
    public final static int MOMENT_PUBLISH_STATE_PUBLISHING = 1;
    public final static int MOMENT_PUBLISH_STATE_SUCCESS = 2;
    public final static int MOMENT_PUBLISH_STATE_FAIL = 3;
}
