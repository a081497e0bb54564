/*
 * Request that creates a guest user, carrying only a source string that Gson sends as "source";
 * the Builder constructor sets it and build copies it.
 */
package com.quavivik.account.api.model.req;

import com.google.gson.annotations.SerializedName;
import com.quavivik.account.api.model.base.BasicBuilder;
import com.quavivik.account.api.model.base.BasicRequest;

/**
 * 创建游客
 */
public class CreateAnonymousUserRequest implements BasicRequest {

	/**
	 * Not final, but no method assigns it after the constructor, so it stays as built.
	 */
	@SerializedName("source")
	private String source;

	private CreateAnonymousUserRequest(final Builder builder) {
		source = builder.source;
	}

	public String getSource() {
		return source;
	}

	@Override
	public String toString() {
		return "CreateAnonymousUserRequest{" + "source='" + source + '\'' + '}';
	}

	public static class Builder implements BasicBuilder<CreateAnonymousUserRequest> {

		private String source;

		public Builder(String source) {
			this.source = source;
		}

		@Override
		public CreateAnonymousUserRequest build() {
			return new CreateAnonymousUserRequest(this);
		}
	}
}
