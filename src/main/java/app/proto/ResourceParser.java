/*
 * Turns one assembled resource model into a typed result T; ParserRegistry stores implementations
 * by key.
 */
package app.proto;

import com.quavivik.doraemon.model.BaseAssembledResourceModel;

public interface ResourceParser<T> {

    T parse(BaseAssembledResourceModel model);

}
