/*
 * Static notify methods for a RecordCallback's max-duration, too-short, failure and volume events;
 * each body is empty, so calls have no effect.
 */
package com.syralia.cca.module.base.manager;

public final class RecordCallbackNotifier
{
    public static void notifyMaxDuration(AudioRecorderManager.RecordCallback callback)
    {
    }

    public static void notifyTooShort(AudioRecorderManager.RecordCallback callback)
    {
    }

    public static void notifyRecordFailed(AudioRecorderManager.RecordCallback callback)
    {
    }

    public static void notifyVolume(AudioRecorderManager.RecordCallback callback, int volume)
    {
    }
}
