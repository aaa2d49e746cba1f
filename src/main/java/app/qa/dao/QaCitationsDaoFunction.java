/*
 * Wraps a question-with-citations write as a Kotlin one-argument function that receives the
 * coroutine Continuation and passes it, along with the DAO and entity, to a static DAO helper.
 * Kind 0 calls the delete helper, and any other kind calls the insert helper.
 */
package app.qa.dao;

import com.sylerel.medical.app.ui.features.qa_service.data.QAWithCitation;
import com.sylerel.medical.app.ui.features.qa_service.data.QAWithCitationsDao_Impl;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class QaCitationsDaoFunction implements Function1 {
    public final QAWithCitationsDao_Impl dao;
    public final QAWithCitation qaWithCitation;
    public final int kind;
    public QaCitationsDaoFunction(QAWithCitationsDao_Impl dao, QAWithCitation qaWithCitation, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.qaWithCitation = qaWithCitation;
    }


    public final Object invoke(Object object) {
        int n = this.kind;
        // The single argument must be a Continuation; any other type throws ClassCastException.
        Continuation continuation = (Continuation) object;
        switch (n) {
            case 0:
                return QAWithCitationsDao_Impl.callDeleteQAWithCitation(dao, qaWithCitation, continuation);
            default:
                return QAWithCitationsDao_Impl.callInsertQAWithCitation(dao, qaWithCitation, continuation);
        }
    }
}
