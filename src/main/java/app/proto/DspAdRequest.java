/*
 * Ties the generic request to AdRequestParams and a DSPEntity result; TransactionFlusher picks out
 * only requests of this type for a batch.
 */
package app.proto;

import com.quavivik.dsp.api.entity.DSPEntity;

public class DspAdRequest extends AbstractAdRequest<AdRequestParams, DSPEntity> {

    public DspAdRequest(String url, AdRequestParams param, RequestCallback2<DSPEntity> callback) {
        super(url, param, callback);
    }

    @Override public void run() {

    }
}
