// Stand-in for Crashlytics Answers (com.crashlytics.android.answers): a content-view event (content name + custom attributes).
package com.crashlytics.android.answers;

public class ContentViewEvent extends AnswersEvent<ContentViewEvent> {

    public ContentViewEvent putContentName(String contentName) {
        attributes.put("contentName", contentName);
        return this;
    }
}
