/*
 * A FileProvider subclass that adds nothing and inherits all of its behaviour.
 */
package com.mivorio.dev337735.app650069;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
