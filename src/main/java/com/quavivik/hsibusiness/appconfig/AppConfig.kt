package com.quavivik.hsibusiness.appconfig

/**
 * The app configuration a provider hands out.
 */
class AppConfig
