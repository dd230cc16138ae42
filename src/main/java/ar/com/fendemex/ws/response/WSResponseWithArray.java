/*
 * Gives list replies a pos counter that both add overloads advance, so size() reports how many
 * items were added through add.
 */
package ar.com.fendemex.ws.response;

import java.util.Vector;

public class WSResponseWithArray extends WSResponseGeneral {
	protected int pos = 0;

	protected void add(Object[] objs,Object obj) {
		// The array overload writes at index pos, so the array needs room for every item.
		objs[pos] = obj;
		pos++;
	}
	
	protected void add(Vector objs,Object obj) {
		objs.addElement(obj);
		pos++;
	}
	
	public int size() {
		return pos;
	}
}
