package com.syralia.cca.module.moment.bean;

import com.syralia.cca.comp.database.beanextra.ArticleTopic;
import com.syralia.cca.comp.database.beanextra.MomentLocation;
import com.syralia.cca.comp.database.constants.MomentType;

import java.util.ArrayList;
import java.util.List;

/**
 * The body PublishWork posts to /v1/community/article/publish. type: 1 text, 2 images, 3 video;
 * persist_id: the draft's time flag; topicId: the special topic the post was started from.
 */
public class MomentPublish {
    public int type;
    public String persist_id;
    public String content;
    public int visibility = 1;
    public MomentLocation location;
    public List<ArticleTopic> topics;
    public long topicId;
    public MomentPublishExtra extra;

    /**
     * The draft's text, visibility, place and topics; the media are added once uploaded.
     */
    public static MomentPublish convert(MomentDraft draft) {
        MomentPublish publish = new MomentPublish();
        publish.type = MomentType.IMAGE;
        publish.persist_id = draft.persist_id;
        publish.content = draft.content;
        publish.visibility = draft.visibility;
        if (draft.locName != null && !draft.locName.isEmpty()) {
            publish.location = new MomentLocation();
            publish.location.setAddress(draft.locName);
            publish.location.setLatitude(draft.locLat);
            publish.location.setLongitude(draft.locLng);
        }
        publish.topics = TopicDraft.revert(draft.topicDrafts);
        if (draft.specialTopicDraft != null) {
            publish.topicId = draft.specialTopicDraft.id;
            if (!publish.topics.contains(TopicDraft.revert(draft.specialTopicDraft))) {
                publish.topics.add(TopicDraft.revert(draft.specialTopicDraft));
            }
        }
        return publish;
    }
}
