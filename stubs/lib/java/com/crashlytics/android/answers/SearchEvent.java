// Stand-in for Crashlytics Answers (com.crashlytics.android.answers): a search event (query + custom attributes).
package com.crashlytics.android.answers;

public class SearchEvent extends AnswersEvent<SearchEvent> {

    public SearchEvent putQuery(String query) {
        attributes.put("query", query);
        return this;
    }
}
