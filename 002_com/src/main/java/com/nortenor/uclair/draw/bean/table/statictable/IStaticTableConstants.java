package com.nortenor.uclair.draw.bean.table.statictable;

import java.awt.Font;

/**
 * Positions 11 to 14 place the paging buttons; top and bottom use horizontal left/right buttons,
 * left and right use vertical up/down buttons.
 */
public interface IStaticTableConstants {

    public static final Font DEFAULT_FONT = new Font("Dialog", Font.PLAIN, 12);	
    /**
     * Mode:지정 개수 까지 출력이 끝나면 다시 처음부터 개수만큼 출력함. 
     */
    public final int MODE_PAGE = 0;
    /**
     * Mode:롤링 형태로 계속 출력됨. 
     */
    public final int MODE_SCROLL = 1;
    public final int PAGE_TOP = 11;
    public final int PAGE_BOTTOM = 12;
    public final int PAGE_LEFT = 13;
    public final int PAGE_RIGHT = 14;
}
