package com.zentavo.mobile.service;

/**
 * The version-update download service: SGDownLoadDexService downloads the file named by the
 * extra "url" and stops itself.
 */
public class SGVersionUpdateService extends SGDownLoadDexService {
}
