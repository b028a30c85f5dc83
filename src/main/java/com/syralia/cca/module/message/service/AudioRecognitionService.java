/*
 * Runs speech-to-text for one voice message on an IntentService worker. It reads the message,
 * conversation id and room flag from the intent. It builds a request that carries either the
 * locally cached audio as Base64 or the server-side id, secret key and MD5, tells ForwardManager
 * that recognition started, and calls the recognition API. The reply arrives on the main thread,
 * and exactly one of ForwardManager's result, pending or failed callbacks follows, except when a
 * successful reply has no data.
 */
package com.syralia.cca.module.message.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.beanextra.TranslateExt;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.message.bean.message.AudioMessage;
import com.syralia.cca.lib.network.util.Base64Utils;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.base.manager.LanguageManager;
import com.syralia.cca.module.message.api.MessageApiHolder;
import com.syralia.cca.module.message.bean.request.AudioRecognitionRequest;
import com.syralia.cca.module.message.bean.response.AudioRecognitionResponse;
import com.syralia.cca.module.message.manager.ForwardManager;
import com.syralia.cca.module.message.utils.MessageUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * @desc 语音识别服务
 */
public class AudioRecognitionService extends IntentService {
    private static final String LOG_TAG = "SpeechRecognitionServic";

    public AudioRecognitionService() {
        super("");
    }

    public AudioRecognitionService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The DATA extra must be present: audioMessage is dereferenced right away without a null
        // check.
        final AudioMessage audioMessage = intent.getParcelableExtra("DATA");
        intent.getLongExtra("FROM", 0);
        long id = intent.getLongExtra("ID", 0);
        // 是否是群聊
        boolean isRoom = intent.getBooleanExtra("TYPE", false);
        AudioRecognitionRequest request = new AudioRecognitionRequest();
        // The message's language is converted by LanguageManager into the form the API expects as
        // the source language.
        String lang = LanguageManager.getInstance().convertLang(audioMessage.getLang());
        request.setSourceLang(lang);
        TranslateExt ext = new TranslateExt();
        ext.setRoom(isRoom);
        // The room flag is sent to the server as a JSON-encoded TranslateExt in the fromExt field.
        request.setFromExt(JsonUtil.toJson(ext));
        String fileName = audioMessage.getAudioPath();
        // When the remote file can be cached locally, the raw audio bytes are sent. Otherwise the
        // request names the stored attachment by id, secret key and MD5, so the server reads the
        // audio itself.
        String localPath = MessageUtils.cacheRemoteFile(fileName);
        if (!TextUtils.isEmpty(localPath)) {
            byte[] data = AppDatabase.getInstance().readFile(localPath);
            // If the cached file cannot be read, neither speech data nor attachment fields are
            // set, and the request goes out without audio.
            if (null != data) {
                String base64 = Base64Utils.encode(data);
                request.setSpeechData(base64);
            }
        } else {
            request.setId(audioMessage.getId());
            request.setSecretKey(audioMessage.getSecretKey());
            request.setMd5(audioMessage.getMd5());
        }

        // 开始语音识别
        ForwardManager.getInstance().onRecognitionStart(audioMessage, id, isRoom);
        // The call is asynchronous: onHandleIntent returns right after subscribing. A reply slower
        // than 15 seconds becomes a TimeoutException and goes to the error consumer.
        MessageApiHolder.getApiService().recognizeSpeech(request)
                .timeout(15, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<QueryResult<AudioRecognitionResponse>>() {
                    @Override
                    public void accept(QueryResult<AudioRecognitionResponse> result) throws Exception {
                        if (result.isSuccessNoHint()) {
                            AudioRecognitionResponse response = result.getData();
                            // A successful reply with no data ends without any ForwardManager
                            // callback, so the start notified above gets no closing result.
                            if (null != response) {
                                // With real-time access the text is already in the response.
                                // Otherwise only a task id comes back, and recognition is reported
                                // as pending under that id.
                                if (response.isRealTimeAccess()) {
                                    ForwardManager.getInstance().onRecognitionResult(audioMessage, id, response.getResult(), isRoom, response.getTaskId());
                                } else {
                                    ForwardManager.getInstance().onRecognitionPending(audioMessage, id, response.getTaskId(), isRoom);
                                }
                            }
                        } else {
                            // The listed codes are only logged with a reason. Every unsuccessful
                            // reply, including unlisted codes, ends in onRecognitionFailed.
                            switch (result.getCode()) {
                                case 400000:
                                    Logger.error("语音识别服务错误: 转换失败");
                                    break;
                                case 400001:
                                    Logger.error("语音识别服务错误: 音频文件不存在");
                                    break;
                                case 400002:
                                    Logger.error("语音识别服务错误: 无效附件iD");
                                    break;
                                case 400003:
                                    Logger.error("语音识别服务错误: 无效内容类型");
                                    break;
                                case 400004:
                                    Logger.error("语音识别服务错误: AES秘钥长度过长");
                                    break;
                                case 400005:
                                    Logger.error("语音识别服务错误: md5 长度过长");
                                    break;
                                default:
                                    break;
                            }
                            ForwardManager.getInstance().onRecognitionFailed(audioMessage, id, isRoom);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network errors, timeouts and exceptions thrown in the success consumer
                        // all end here and are reported as a failed recognition.
                        Logger.exception("语音识别服务错误: ", throwable);
                        ForwardManager.getInstance().onRecognitionFailed(audioMessage, id, isRoom);
                    }
                });
    }
}
