// Stand-in for DanmakuFlameMaster's loader.ILoader (the vendor fork's form: it hands back the bullets it read).
package master.flame.danmaku.danmaku.loader;

import master.flame.danmaku.danmaku.model.IDanmakus;

import java.io.InputStream;

public interface ILoader {
    void load(InputStream in) throws IllegalDataException;

    IDanmakus getDanmakus();
}
