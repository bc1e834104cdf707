/*
 * Empty FileProvider subclass; all behavior comes from the androidx parent.
 */
package com.tellatix.videoad.Entitys;

import androidx.core.content.FileProvider;

public class YtSdkFileProvider extends FileProvider {
}
