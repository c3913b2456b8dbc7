/*
 * Callbacks for adding or removing table rows and columns; removals receive an index.
 */
package com.nortenor.uclair.draw.bean.table.dynamictable;

public abstract interface IDynamicTableChanged {

	public abstract void rowAdded();

	public abstract void rowRemoved(int selectedRow);

	public abstract void colAdded();

	public abstract void colRemoved(int selectedColume);
}
