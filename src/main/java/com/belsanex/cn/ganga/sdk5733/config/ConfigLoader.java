/*
 * Lazily builds one shared config object by reading a bundled resource, XOR-decoding it with
 * IBH.decodeXorVB1 and reading integers from it with IPR; only the third integer is kept, as
 * loginMode. roleData starts with RoleData's defaults and is replaced when ExtendImpl stores a
 * reported role.
 */
package com.belsanex.cn.ganga.sdk5733.config;

import com.belsanex.cn.ganga.base.IBH;
import com.belsanex.cn.ganga.base.IPR;
import com.belsanex.cn.ganga.base.IPW;
import com.belsanex.cn.ganga.base.IR;

import java.io.InputStream;

public class ConfigLoader {
    private static ConfigLoader instance = null;

    public int loginMode;
    public RoleData roleData = new RoleData();

    public static ConfigLoader getInstance() {
        if (instance == null) {
            try {
                // The instance is assigned before parsing, so on any failure below it still exists
                // with loginMode 0 and default roleData.
                instance = new ConfigLoader();
                // 读取内容
                IPW os = readConfigStream();
                byte[] bytes = IBH.decodeXorVB1(os.toByteArray(), 7);
                IPR reader = new IPR(bytes);

                // The first integer must equal this fixed value; a null stream or a mismatch
                // throws and ends up in the catch below.
                if (reader.readI32() != -1995896575) {
                    throw new Exception();
                }

                // 跳过一个字段
                reader.readI32();

                // 读取登录模式
                instance.loginMode = reader.readI32();


            } catch (Throwable e) {
                // The error is only printed, and because instance is already set, later calls do
                // not retry and keep returning the defaults.
                new Exception("don't find the necessary configuration file").printStackTrace();
            }
        }
        return instance;
    }

    private static IPW readConfigStream() {
        InputStream in = null;
        IPW os = null;
        try {
            // The name bytes are turned into text with the platform default charset and appended
            // to the base path from IR.
            String resourcePath = IR.Base() + new String(ResourceNames.resourceName);
            in = ConfigLoader.class.getResourceAsStream(resourcePath);
            os = new IPW();
            byte[] buffer = new byte[1024];
            while (true) {
                int count = in.read(buffer, 0, buffer.length);
                if (count < 0) break;
                os.write(buffer, 0, count);
            }
        } catch (Throwable e) {
            // A missing resource gives a null stream, so in.read throws and the caller receives
            // null.
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Throwable e) {
            }
        }
        return os;
    }
}
