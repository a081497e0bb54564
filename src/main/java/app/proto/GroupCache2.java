/*
 * Typed wrapper over LongKeyCache for group records that logs each put, get and remove and the
 * entry count on getAll. put casts its value to TGroupBaseActiveInfoVo, so a value of another type
 * throws ClassCastException.
 */
package app.proto;

import com.quavivik.ralnotor.model.business.group.TGroupBaseActiveInfoVo;

import java.util.Map;

public class GroupCache2 extends LongKeyCache {

	@Override
	public void put(long id, Object o) {
		putGroup(id, (TGroupBaseActiveInfoVo)o);
	}

	@Override
	public Object get(long id) {
		return getGroup(id);
	}

	@Override
	public Map<Long, TGroupBaseActiveInfoVo> getAll() {
		Map map = super.getAll();
		Logger4.i("GroupCache", "群组缓存个数 = " + map.size());
		return map;
	}

	public void putGroup(long id, TGroupBaseActiveInfoVo item) {
		Logger4.i("GroupCache", "put:id = " + id);
		super.put(id, item);
	}

	public TGroupBaseActiveInfoVo getGroup(long id) {
		Logger4.i("GroupCache", "get:id = " + id);
		return (TGroupBaseActiveInfoVo)super.get(id);
	}

	@Override
	public void remove(long id) {
		Logger4.i("GroupCache", "remove:id = " + id);
		super.remove(id);
	}

	@Override
	public void clear() {
		// Does not clear the cached groups.
	}
}
