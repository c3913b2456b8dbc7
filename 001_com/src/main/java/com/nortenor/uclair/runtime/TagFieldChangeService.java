/*
 * Callback that receives each forwarded tag field change.
 */
package com.nortenor.uclair.runtime;

import com.nortenor.uclair.net.TagFieldData;

public interface TagFieldChangeService {
	public void service(TagFieldData tagFieldData);
}
