/*
 * Wraps one stored chat message, either a one-to-one user message or a group message, as an entry
 * for a multi-item list of pictures and videos. The type field picks which of the two message
 * objects every accessor reads; a value of 1 selects the user message, and any other value selects
 * the group message. The media accessors re-parse that message's JSON content on every call, into
 * an ImageMessage or a VideoMessage depending on the message type, and nothing parsed is cached.
 * Before any accessor is used, setType and the setter for the matching message must both have been
 * called; otherwise the null message field throws a NullPointerException. update() replaces the
 * held message with a fresh copy from the database.
 */
package com.syralia.cca.module.message.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.syralia.cca.comp.database.DatabaseManager;
import com.syralia.cca.comp.database.bean.GroupMessage;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.database.constants.MsgType;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.message.bean.message.ImageMessage;
import com.syralia.cca.lib.message.bean.message.VideoMessage;
import com.syralia.cca.module.message.utils.MessageUtils;

public class MediaAubum implements MultiItemEntity {
    /**
     * The two item-type values here, 153 and 144, are distinct so the list can tell rows apart;
     * getItemType returns whatever setItemType last stored, not either constant by itself.
     */
    public static final int ITEM = 153;
    public static final int ITEM_HEAD = 0x90;
    private String mTitle;
    private UserMessage mUserMessage;
    private GroupMessage mGroupMessage;
    private int itemType;
    // 用户消息和群消息的分类 1：是用户消息 2：是群消息
    private int type;
    /**
     * Only stored and returned by this class; no method here reads or changes it apart from its
     * accessors.
     */
    private boolean isOverTime = false;


    /**
     * Parses the selected message's content according to its type. It returns null when the type
     * is neither PICTURE nor VIDEO, and also when the parse yields null. For example, with type 2
     * and a group message of type VIDEO, the content is parsed as a VideoMessage and that object's
     * content type is returned.
     */
    public String getContentType() {
        if (1 == type) {
            if (mUserMessage.getType() == MsgType.PICTURE) {
                ImageMessage imageMessage = JsonUtil.fromJson(mUserMessage.getContent(), ImageMessage.class);
                if (imageMessage == null) {
                    return null;
                } else {
                    return imageMessage.getContentType();
                }
            } else if (mUserMessage.getType() == MsgType.VIDEO) {
                VideoMessage videoMessage = JsonUtil.fromJson(mUserMessage.getContent(), VideoMessage.class);
                if (videoMessage == null) {
                    return null;
                } else {
                    return videoMessage.getContentType();
                }
            }
        } else {
            if (mGroupMessage.getType() == MsgType.PICTURE) {
                ImageMessage imageMessage = JsonUtil.fromJson(mGroupMessage.getContent(), ImageMessage.class);
                if (imageMessage == null) {
                    return null;
                } else {
                    return imageMessage.getContentType();
                }
            } else if (mGroupMessage.getType() == MsgType.VIDEO) {
                VideoMessage videoMessage = JsonUtil.fromJson(mGroupMessage.getContent(), VideoMessage.class);
                if (videoMessage == null) {
                    return null;
                } else {
                    return videoMessage.getContentType();
                }
            }
        }
        return null;
    }

    /**
     * Follows the same branching as getContentType but returns the parsed message's path, so a
     * non-media message or unparseable content gives null.
     */
    public String getFilePath() {
        if (1 == type) {
            if (mUserMessage.getType() == MsgType.PICTURE) {
                ImageMessage imageMessage = JsonUtil.fromJson(mUserMessage.getContent(), ImageMessage.class);
                if (imageMessage == null) {
                    return null;
                } else {
                    return imageMessage.getPath();
                }
            } else if (mUserMessage.getType() == MsgType.VIDEO) {
                VideoMessage videoMessage = JsonUtil.fromJson(mUserMessage.getContent(), VideoMessage.class);
                if (videoMessage == null) {
                    return null;
                } else {
                    return videoMessage.getPath();
                }
            }
        } else {
            if (mGroupMessage.getType() == MsgType.PICTURE) {
                ImageMessage imageMessage = JsonUtil.fromJson(mGroupMessage.getContent(), ImageMessage.class);
                if (imageMessage == null) {
                    return null;
                } else {
                    return imageMessage.getPath();
                }
            } else if (mGroupMessage.getType() == MsgType.VIDEO) {
                VideoMessage videoMessage = JsonUtil.fromJson(mGroupMessage.getContent(), VideoMessage.class);
                if (videoMessage == null) {
                    return null;
                } else {
                    return videoMessage.getPath();
                }
            }
        }
        return null;
    }

    public GroupMessage getGroupMessage() {
        return mGroupMessage;
    }

    /**
     * Unlike getMessageType, this treats every type other than 1 as a group message, so a type of
     * 0 reads the group message's id.
     */
    public long getId() {
        return type == 1 ? mUserMessage.getId() : mGroupMessage.getId();
    }

    /**
     * Returns a freshly parsed ImageMessage only for PICTURE messages; for a video, or any other
     * type, it returns null, and getVideoMessage should be used for videos instead.
     */
    public ImageMessage getImageMessage() {
        if (1 == type) {
            if (mUserMessage.getType() == MsgType.PICTURE) {
                return JsonUtil.fromJson(mUserMessage.getContent(), ImageMessage.class);
            }
        } else {
            if (mGroupMessage.getType() == MsgType.PICTURE) {
                return JsonUtil.fromJson(mGroupMessage.getContent(), ImageMessage.class);
            }
        }
        return null;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Both picture and video content carry an md5, so the only difference between the branches is
     * which class the JSON is parsed into.
     */
    public String getMD5() {
        if (1 == type) {
            if (mUserMessage.getType() == MsgType.PICTURE) {
                ImageMessage imageMessage = JsonUtil.fromJson(mUserMessage.getContent(), ImageMessage.class);
                if (imageMessage == null) {
                    return null;
                } else {
                    return imageMessage.getMd5();
                }
            } else if (mUserMessage.getType() == MsgType.VIDEO) {
                VideoMessage imageMessage = JsonUtil.fromJson(mUserMessage.getContent(), VideoMessage.class);
                if (imageMessage == null) {
                    return null;
                } else {
                    return imageMessage.getMd5();
                }
            }
        } else {
            if (mGroupMessage.getType() == MsgType.PICTURE) {
                ImageMessage imageMessage = JsonUtil.fromJson(mGroupMessage.getContent(), ImageMessage.class);
                if (imageMessage == null) {
                    return null;
                } else {
                    return imageMessage.getMd5();
                }
            } else if (mGroupMessage.getType() == MsgType.VIDEO) {
                VideoMessage imageMessage = JsonUtil.fromJson(mGroupMessage.getContent(), VideoMessage.class);
                if (imageMessage == null) {
                    return null;
                } else {
                    return imageMessage.getMd5();
                }
            }
        }
        return null;
    }

    /**
     * For pictures, the original address wins whenever it is non-empty, and url is the fallback.
     * TextUtils.isEmpty also counts null as empty, so content with no original field falls back to
     * url. Videos always return url.
     */
    public String getMediaUrl() {
        if (1 == type) {
            if (mUserMessage.getType() == MsgType.PICTURE) {
                ImageMessage imageMessage = JsonUtil.fromJson(mUserMessage.getContent(), ImageMessage.class);
                if (imageMessage == null) {
                    return null;
                } else {
                    // An empty string for original falls back to url just as null does.
                    if (TextUtils.isEmpty(imageMessage.getOriginal())) {
                        return imageMessage.getUrl();
                    } else {
                        return imageMessage.getOriginal();
                    }
                }
            } else if (mUserMessage.getType() == MsgType.VIDEO) {
                VideoMessage imageMessage = JsonUtil.fromJson(mUserMessage.getContent(), VideoMessage.class);
                if (imageMessage == null) {
                    return null;
                } else {
                    return imageMessage.getUrl();
                }
            }
        } else {
            if (mGroupMessage.getType() == MsgType.PICTURE) {
                ImageMessage imageMessage = JsonUtil.fromJson(mGroupMessage.getContent(), ImageMessage.class);
                if (imageMessage == null) {
                    return null;
                } else {
                    if (TextUtils.isEmpty(imageMessage.getOriginal())) {
                        return imageMessage.getUrl();
                    } else {
                        return imageMessage.getOriginal();
                    }
                }
            } else if (mGroupMessage.getType() == MsgType.VIDEO) {
                VideoMessage imageMessage = JsonUtil.fromJson(mGroupMessage.getContent(), VideoMessage.class);
                if (imageMessage == null) {
                    return null;
                } else {
                    return imageMessage.getUrl();
                }
            }
        }
        return null;
    }

    /**
     * Status and time come straight from the selected message with no parsing, so these stay cheap
     * even for non-media messages.
     */
    public int getMessageStatus() {
        return type == 1 ? mUserMessage.getStatus() : mGroupMessage.getStatus();
    }

    public long getMessageTime() {
        return type == 1 ? mUserMessage.getTimestamp() : mGroupMessage.getTimestamp();
    }

    /**
     * This is the one accessor that checks for type 2 explicitly. Any type other than 1 or 2
     * yields -1 here, instead of reading the group message.
     */
    public int getMessageType() {
        int t = this.type;
        if (1 == t) {
            return mUserMessage.getType();
        } else if (2 == t) {
            return mGroupMessage.getType();
        } else {
            return -1;
        }
    }

    /**
     * Passes the parsed thumbnail path through MessageUtils.cacheRemoteFile and returns that
     * call's result. It returns null when the message is not media or the content does not parse.
     */
    public String getThumbnail() {
        if (type == 1) {
            if (mUserMessage.getType() == MsgType.PICTURE) {
                ImageMessage imageMessage = JsonUtil.fromJson(mUserMessage.getContent(), ImageMessage.class);
                if (imageMessage != null) {
                    return MessageUtils.cacheRemoteFile(imageMessage.getThumbnailPath());
                }
            }
            // This check is a separate if rather than an else-if; a PICTURE message whose content
            // fails to parse drops through here, does not match VIDEO, and ends at the final
            // return null.
            if (mUserMessage.getType() == MsgType.VIDEO) {
                VideoMessage imageMessage = JsonUtil.fromJson(mUserMessage.getContent(), VideoMessage.class);
                if (imageMessage != null) {
                    return MessageUtils.cacheRemoteFile(imageMessage.getThumbnailPath());
                }
            }
        } else {
            if (mGroupMessage.getType() == MsgType.PICTURE) {
                ImageMessage imageMessage = JsonUtil.fromJson(mGroupMessage.getContent(), ImageMessage.class);
                if (imageMessage != null) {
                    return MessageUtils.cacheRemoteFile(imageMessage.getThumbnailPath());
                }
            }
            if (mGroupMessage.getType() == MsgType.VIDEO) {
                VideoMessage imageMessage = JsonUtil.fromJson(mGroupMessage.getContent(), VideoMessage.class);
                if (imageMessage != null) {
                    return MessageUtils.cacheRemoteFile(imageMessage.getThumbnailPath());
                }
            }
        }
        return null;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getType() {
        return type;
    }

    public UserMessage getUserMessage() {
        return mUserMessage;
    }

    /**
     * Uses three separate results: the parsed duration for a video, 0 when a video's content does
     * not parse, and -1 when the message is not a video at all. Callers can therefore tell a
     * broken video from a picture.
     */
    public int getVideoDuration() {
        if (type == 1) {
            if (mUserMessage.getType() == MsgType.VIDEO) {
                VideoMessage message = JsonUtil.fromJson(mUserMessage.getContent(), VideoMessage.class);
                if (message != null) {
                    return message.getDuration();
                } else {
                    return 0;
                }
            }
        } else {
            if (mGroupMessage.getType() == MsgType.VIDEO) {
                VideoMessage message = JsonUtil.fromJson(mGroupMessage.getContent(), VideoMessage.class);
                if (message != null) {
                    return message.getDuration();
                } else {
                    return 0;
                }
            }
        }
        return -1;
    }

    /**
     * Counterpart of getImageMessage: it parses only VIDEO messages and returns null for every
     * other type.
     */
    public VideoMessage getVideoMessage() {
        if (1 == type) {
            if (mUserMessage.getType() == MsgType.VIDEO) {
                return JsonUtil.fromJson(mUserMessage.getContent(), VideoMessage.class);
            }
        } else {
            if (mGroupMessage.getType() == MsgType.VIDEO) {
                return JsonUtil.fromJson(mGroupMessage.getContent(), VideoMessage.class);
            }
        }
        return null;
    }

    public boolean isOverTime() {
        return isOverTime;
    }

    public void setGroupMessage(GroupMessage mGroupMessage) {
        this.mGroupMessage = mGroupMessage;
    }

    public void setIsOverTime(boolean isOverTime) {
        this.isOverTime = isOverTime;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserMessage(UserMessage mUserMessage) {
        this.mUserMessage = mUserMessage;
    }

    /**
     * getId() is evaluated on the message currently held, before the field is overwritten, so the
     * matching message must already be set and carry its id. The database result then replaces
     * that field.
     */
    public void update() {
        if (1 == type) {
            mUserMessage = DatabaseManager.getUserMessageDao().findById(this.getId());
        } else {
            mGroupMessage = DatabaseManager.getGroupMessageDao().findById(this.getId());
        }
    }
}
