/*
 * Empty FileProvider subclass, so a provider can be registered under this class name.
 */
package com.solrorix.poultryfarmcollection.utils;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
