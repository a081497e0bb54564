/*
 * Extends Glide's request manager so its builders come back typed as GlideRequest and its stored
 * options as GlideRequestOptions. as creates a GlideRequest for a resource class. The asX, load,
 * download and option methods delegate to the superclass and cast the result, so chained calls
 * keep the subclass type with no casts at call sites. setRequestOptions converts any other options
 * type before storing it.
 */
package app.proto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;

import java.io.File;
import java.net.URL;

public class GlideRequests extends GlideRequestManager {
  public GlideRequests(
      @NonNull Glide glide,
      @NonNull RequestLifecycle lifecycle,
      @NonNull RequestTreeNode treeNode,
      @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @NonNull
  @CheckResult
  public <ResourceType> GlideRequest<ResourceType> as(
      @NonNull Class<ResourceType> resourceClass) {
    // Builds the request from this manager's glide and context, with this manager as its owner.
    return new GlideRequest<>(this.glide, this, resourceClass, this.context);
  }

  @Override
  @NonNull
  public GlideRequests applyDefaultRequestOptions(
      @NonNull
          RequestOptionsBase requestOptions) {
    // Casts the superclass result so chained calls keep the GlideRequests methods.
    return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
  }

  @Override
  @NonNull
  public GlideRequests setDefaultRequestOptions(
      @NonNull
          RequestOptionsBase requestOptions) {
    return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
  }

  @CheckResult
  @NonNull
  public GlideRequest<Bitmap> asBitmap() {
    // Fixes the target type to Bitmap; the cast only narrows the declared type.
    return (GlideRequest<Bitmap>) super.asBitmap();
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<GlideGifDrawable> asGif() {
    return (GlideRequest<GlideGifDrawable>) super.asGif();
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<Drawable> asDrawable() {
    return (GlideRequest<Drawable>) super.asDrawable();
  }

  @CheckResult
  @NonNull
  public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
    // The load overloads differ only in model type, and each returns a Drawable request.
    return (GlideRequest<Drawable>) super.load(bitmap);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
    return (GlideRequest<Drawable>) super.load(drawable);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequest<Drawable> load(@Nullable String string) {
    return (GlideRequest<Drawable>) super.load(string);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequest<Drawable> load(@Nullable Uri uri) {
    return (GlideRequest<Drawable>) super.load(uri);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequest<Drawable> load(@Nullable File file) {
    return (GlideRequest<Drawable>) super.load(file);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequest<Drawable> load(@Nullable Integer resourceId) {
    return (GlideRequest<Drawable>) super.load(resourceId);
  }

  @CheckResult
  @Override
  @Deprecated
  public GlideRequest<Drawable> load(@Nullable URL url) {
    return (GlideRequest<Drawable>) super.load(url);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequest<Drawable> load(@Nullable byte[] model) {
    return (GlideRequest<Drawable>) super.load(model);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequest<Drawable> load(@Nullable Object model) {
    return (GlideRequest<Drawable>) super.load(model);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<File> downloadOnly() {
    // downloadOnly, download and asFile return File requests, typed through the same kind of cast.
    return (GlideRequest<File>) super.downloadOnly();
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<File> download(@Nullable Object model) {
    return (GlideRequest<File>) super.download(model);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequest<File> asFile() {
    return (GlideRequest<File>) super.asFile();
  }

  @Override
  protected void setRequestOptions(@NonNull RequestOptionsBase toSet) {
    // Options that are already GlideRequestOptions are stored as given. Any other
    // RequestOptionsBase is applied onto a fresh GlideRequestOptions, so the subclass type is
    // stored.
    if (toSet instanceof GlideRequestOptions) {
      super.setRequestOptions(toSet);
    } else {
      super.setRequestOptions(new GlideRequestOptions().apply(toSet));
    }
  }
}
