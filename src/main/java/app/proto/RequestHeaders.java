/*
 * Stamps the common API headers onto a BaseAPIRequest as soon as it is wrapped, so construction
 * must happen before the request is sent, and getRequest hands the same object back.
 */
package app.proto;

import com.quavivik.framework.api.request.BaseAPIRequest;

public class RequestHeaders {

    private static final String APP_KEY_CC = "cc";
    private static final String DOMAIN_HEADER = "X-USER-DOMAIN";

    private BaseAPIRequest request;

    public RequestHeaders(BaseAPIRequest request) {
        this.request = request;
        this.request.addHeader("User-Agent", ApiConfig.getInstance().getUserAgent());
        this.request.addHeader("Quavivik-App-Key", "appand");


        this.request.addHeader(DOMAIN_HEADER, APP_KEY_CC);


        // Company and school product types both send the company id; any other type instead gets
        // the user agent again under HJUserAgent.
        if (ProductTypeKt.isCompany(ProductRegistry.INSTANCE.getProductType())){
            this.request.addHeader("X-CC-COMPANY", ApiConfig.getInstance().getCompanyId());
        }else if (ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())){
            this.request.addHeader("X-CC-COMPANY", ApiConfig.getInstance().getCompanyId());
        }else{
            this.request.addHeader("HJUserAgent", ApiConfig.getInstance().getUserAgent());
        }

        this.request.addHeader("Accept-Language", ApiConfig.getInstance().getAcceptLanguage());
        // A new trace id is generated for each construction.
        this.request.addHeader("TracetNo", TraceIdGenerator.generate(AppConfig5.getInstance().getContext()));
    }

    public BaseAPIRequest getRequest() {
        return request;
    }
}
