package com.nortenor.uclair.draw.effect.ui;

import com.nortenor.uclair.draw.effect.PopupMenuItem;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;

/**
 * 팝업 메뉴 목록 모델
 */
public class TouchEffectPopupListModel extends AbstractListModel{
	
	/** 메뉴 목록 */
	private List<PopupMenuItem> menuList = null;
	
	public TouchEffectPopupListModel(){
		if(null == menuList){
			menuList = new ArrayList<PopupMenuItem>();
		}
	}

	/**
	 * 지정한 위치의 메뉴 항목명을 반환한다.
	 */
	public Object getElementAt(int i) {
		return menuList.get(i).getMenuName();
	}
	
	/**
	 * 지정한 위치의 메뉴 항목을 반환한다.
	 * @param index
	 * @return
	 */
	public PopupMenuItem get(int index){
		if(null != menuList && index > -1 && index < menuList.size()){
			return menuList.get(index);
		}
		return null;
	}
	
	/**
	 * 지정한 위치의 메뉴 항목을 교체한다.
	 * @param index
	 * @param menu
	 */
	public void insertElementAt(int index, PopupMenuItem menu){
		menuList.set(index, menu);
	}

	/**
	 * 메뉴 항목수를 반환한다.
	 */
	public int getSize() {
		if(null != menuList){
			return menuList.size();
		}
		return 0;
	}
	
	/**
	 * 메뉴 목록을 재 설정한다.
	 * @param menuList
	 */
	public void setList(List<PopupMenuItem> menuList){
		if(null != menuList){
			this.menuList = menuList;
			for(int i = 0; i < this.menuList.size(); i++){
				if(this.menuList.get(i).getMenuName() == null
						|| this.menuList.get(i).getMenuName().trim().length() == 0){
					this.menuList.get(i).setMenuName("구분선");
				}
			}
		}else{
			clear();
		}
		fireContentsChanged(this, 0, this.menuList.size());
	}
	
	/**
	 * 메뉴 항목을 추가한다.
	 * @param menuItem
	 */
	public void addMenuItem(PopupMenuItem menuItem){
		menuList.add(menuItem);
		fireIntervalAdded(this, menuList.size(), menuList.size());
	}
	
	/**
	 * 지정한 메뉴 항목이 포함되어 있는지 반환한다.
	 * @param item
	 * @return
	 */
	public boolean contains(PopupMenuItem item){
		for(int i = 0; i < menuList.size(); i++){
			if(null != menuList.get(i).getMenuName() 
					&& menuList.get(i).getMenuName().trim().length() != 0
					&& menuList.get(i).getMenuName().equals(item.getMenuName())
					&& !item.getMenuName().equals("구분선")){
				return true;
			}
		}
		return false;
	}

	public boolean contains(String menuName){
		if(null != menuName){
			for(int i = 0; i < menuList.size(); i++){
				if(null != menuList.get(i).getMenuName() 
						&& menuList.get(i).getMenuName().trim().length() != 0 
						&& menuList.get(i).getMenuName().equals(menuName)){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 지정한 위치의 항목 외 중복 여부를 반환다.
	 * @param menuName
	 * @return
	 */
	public boolean ignoreContains(String menuName, int exIndex){
		if(null != menuName && menuName.trim().length() != 0){
			for(int i = 0; i < menuList.size(); i++){
				if(null != menuList.get(i).getMenuName() 
						&& menuList.get(i).getMenuName().trim().length() != 0 
						&& menuList.get(i).getMenuName().equals(menuName)
						&& exIndex != i){
					return true;
				}
			}
		}else{
			return true;
		}
		return false;
	}
	
	/**
	 * 지정한 위치의 메뉴 항목을 삭제한다.
	 * @param index
	 */
	public boolean removeMenuItem(int index){
		if(null != menuList && index > -1 && index < menuList.size()){
			menuList.remove(index);
			fireIntervalRemoved(this, index, index);
			return true;
		}
		return false;
	}
	
	/**
	 * 메뉴 항목을 모두 삭제한다.
	 */
	public void clear(){
		if(null != menuList && menuList.size() > 0){
			int last = menuList.size() - 1;
			menuList.clear();
			fireIntervalRemoved(this, 0, last);
		}
	}
	
	/**
	 * 메뉴 항목을 갱신한다.
	 * @param index
	 */
	public void updateListItem(int index){
		if(index < menuList.size()){
			fireContentsChanged(this, index, index);
		}
	}
	
	/**
	 * 메뉴 항목의 상태를 전체 갱신한다.
	 */
	public void updateAll(){
		if(menuList.size() > 0){
			fireContentsChanged(this, 0, menuList.size());
		}
	}

	/**
	 * 메뉴 목록을 반환한다.
	 * @return
	 */
	public List<PopupMenuItem> getList() {
		for(int i = 0; i < menuList.size(); i++){
			if("구분선".equals(menuList.get(i).getMenuName())){
				menuList.get(i).setMenuName(null);
			}
		}
		return menuList;
	}

}
