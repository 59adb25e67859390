/*
 * Builds a fixed array of ten ThemeBeans named from a numbered pattern.
 */
package shape;

import model.ThemeBean;

public class Theme {

	public ThemeBean[] getTheme() {
		ThemeBean[] t = new ThemeBean[10];
		
		
		
		// For i = 1 to 10, slot i-1 gets the names, so t[0] holds "p1_b", "p1_b_1", "p1_1" and
		// "p1_2".
		for(int i=1;i<11;i++){
			t[i-1]=new ThemeBean("p"+i+"_b","p"+i+"_b_1","p"+i+"_1","p"+i+"_2");
		}
		
		
		return t;
		
	}

}
