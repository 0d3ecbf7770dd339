/*
 * Lazily reads a bundled properties resource into a static table and serves the site id from it.
 */
package com.solmelio.gansu.dao.config;

import com.solmelio.gansu.common.util.LogUtil;

import java.io.InputStream;
import java.util.Properties;

/**
 * The site's settings, loaded once from site.properties.
 */
public class SiteConfig {
    private static final Properties SETTINGS = new Properties();

    public static synchronized void prepare() {
        // Emptiness is the loaded marker, so a missing or empty resource is retried on every call;
        // synchronized keeps two threads from loading at once.
        if (SETTINGS.isEmpty()) {
            try (InputStream in = SiteConfig.class.getResourceAsStream("/site.properties")) {
                SETTINGS.load(in);
            } catch (Exception e) {
                LogUtil.e("SiteConfig " + e);
            }
        }
    }

    public static String getSiteId() {
        prepare();
        // Null when the key is absent or loading failed.
        return SETTINGS.getProperty("siteId");
    }
}
