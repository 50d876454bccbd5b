/* Stand-in for the ganga host framework, which loads the adapter into a game; the framework itself is not rebuilt. */
package com.belsanex.cn.ganga.base;

import java.io.ByteArrayOutputStream;

/** A byte buffer for the config resource. */
public class IPW extends ByteArrayOutputStream {
}
