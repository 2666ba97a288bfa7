/*
 * Turns a vector of Components into a two-level expandable list: each top component becomes a
 * group, and its sons become children carrying the group's menu, the tree id, their text as value
 * and any image. Tapping a child stores its TreeItem in the static selected field and opens the
 * activity's context menu on that row, whose entries ContextCreateAction builds from the child's
 * menu components. Group rows use the tree_parent layout and show a closed or expanded indicator
 * read from the static openedGroup array, which the constructor replaces with a zeroed array sized
 * to the group count.
 */
package com.android.kk.data;

import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.kk.PageActivity;
import com.android.kk.R;
import com.android.kk.model.Component;
import com.android.kk.model.TreeItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class TreeAdapter extends BaseExpandableListAdapter{
	private String TAG = "TreeAdapter";
	
	/**
	 * One flag per group position; zero draws the closed indicator. Static, so a new adapter
	 * resets it.
	 */
	public static int[] openedGroup;
	/**
	 * The child last tapped, kept so the context menu's handler can tell which item the chosen
	 * action applies to.
	 */
	public static TreeItem selected = null;
	
	private List<TreeItem> group;
	private List<List<TreeItem>> child;
	private TextView text;
	private ImageView image;
	private PageActivity act;
	/**
	 * 构造获取组下元素
	 * @param t
	 */
	public TreeAdapter(PageActivity a, Vector<Component> t, int treeId){
		this.act = a;
		this.group = new ArrayList<TreeItem>();
		this.child = new ArrayList<List<TreeItem>>();
		// A null or empty vector gives a tree with no groups.
		if(t != null && t.size() > 0){
			for(Component c : t){
				Vector<Component> son = c.getSons();
				// The group's menu is handed to each of its children, so every child of one group
				// offers the same context menu.
				Vector<Component> menu = c.getMenu();
				TreeItem ti = new TreeItem(c.getId(), c.getLabel(), null);
				group.add(ti);
				// A children list is added for every group, even an empty one, so child indices
				// stay aligned with group indices.
				List<TreeItem> sons = new ArrayList<TreeItem>();
				if(son != null && son.size() > 0){
					for(Component x : son){
						TreeItem ti1 = new TreeItem(x.getId(), x.getLabel(), menu);
						ti1.setTreeId(treeId);
						ti1.setValue(x.getText());
						if(x.getImg() != null){
							ti1.setImg(x.getImg());
						}
						sons.add(ti1);
					}
				}
				child.add(sons);
			}
		}
		
		openedGroup = new int[group.size()];
	}
	
	@Override
	public TreeItem getChild(int groupPosition, int childPosition) {
		return child.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		TreeItem item = child.get(groupPosition).get(childPosition);
		return getGenericView(item, true);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return child.get(groupPosition).size();
	}

	@Override
	public TreeItem getGroup(int groupPosition) {
		return group.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return group.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		TreeItem item = group.get(groupPosition);
		// Passing a null parent sends getGenericView down the inflated group-row branch, with the
		// position selecting the openedGroup entry.
		return getGenericView(item, null, groupPosition);
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	
	/**
	 * With a non-null parent this builds a clickable child-style row with its own context menu;
	 * with a null parent it inflates tree_parent as a group row.
	 */
	public View getGenericView(final TreeItem ti, ViewGroup parent, int position) {
		View view;
		if(parent != null){
			LinearLayout ll = new LinearLayout(act);
			view = ll;
			ll.setGravity(Gravity.CENTER_VERTICAL);
			text = new TextView(act);
			if(ti.getImg() != null){
				image = new ImageView(act);
				image.setImageDrawable(ti.getImg());
				image.setPadding(50, 0, 0, 0);
				ll.addView(image);
			}else{
				text.setPadding(50, 0, 0, 0);
			}
			text.setTextColor(act.getResources().getColor(R.color.black));
			text.setText(ti.getName());
			ll.addView(text);	
			ll.setOnCreateContextMenuListener(new ContextCreateAction(ti.getMenu()));
			ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.w(TAG, "fuck...son clicked");
					TreeAdapter.selected = ti;
					// Opening the context menu on the row runs the ContextCreateAction registered
					// on it, which fills the menu from this item's menu components.
					act.openContextMenu(v);  
				}
			});
		}else{
			view = act.getLayoutInflater().inflate(R.layout.tree_parent, null);
			TextView text = (TextView)view.findViewById(R.id.tree_parent_content);
			text.setText(ti.getName());
			ImageView img = (ImageView)view.findViewById(R.id.tree_parent_indicator);
			// The indicator is closed when the group is not marked open or has no children; for
			// example openedGroup[2] equal to 1 with three children shows expanded.
			if(openedGroup[position] == 0 || child.get(position).size() == 0){
				img.setImageResource(R.drawable.tree_parent_closed);
			}else{
				img.setImageResource(R.drawable.tree_parent_expanded);
			}
		}

		return view;
	}
	
	/**
	 * Adds one context menu entry per menu component of the tapped row; a null or empty menu
	 * vector leaves the menu empty.
	 */
	public class ContextCreateAction implements View.OnCreateContextMenuListener{
		private Vector<Component> menus;
		// 构造方法传入menu列表
		public ContextCreateAction(Vector<Component> v){
			this.menus = v;
		}
		
		@Override
		public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
			if(menus != null && menus.size() > 0){
				for(Component c : menus){
					Log.w(TAG, "add menu:" + c.getRequestcode());
					// Each entry uses the commit type as group id, the request code as item id and
					// the component id as order; a component with commit type 1, request code 7
					// and id 2 adds item 7 in group 1 at order 2.
					menu.add(c.getCommit_type(), c.getRequestcode(), c.getId(), c.getLabel());
				}
			}
		}
	}
	
	@Override
	public void onGroupCollapsed(int groupPosition) {
		//暂时不进行处理
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		//暂时不进行处理
	}
	
	/**
	 * 生成树视图元素	
	 * @param ti
	 * @param son	true为子元素生成视图
	 * @return
	 */
	public View getGenericView(final TreeItem ti, boolean son) {
		LinearLayout ll = new LinearLayout(act);
		ll.setGravity(Gravity.CENTER_VERTICAL);
		// The text and image fields are overwritten on each call, so they only ever refer to the
		// last row built.
		text = new TextView(act);
		// Only child rows get an optional icon, a context menu and the click listener that records
		// the selection.
		if(son){
			if(ti.getImg() != null){
				image = new ImageView(act);
				image.setImageDrawable(ti.getImg());
				image.setPadding(50, 0, 0, 0);
				ll.addView(image);
			}
			ll.setOnCreateContextMenuListener(new ContextCreateAction(ti.getMenu()));
			ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.w(TAG, "fuck...son clicked");
					TreeAdapter.selected = ti;
					act.openContextMenu(v);  
				}
			});
		}
		
		// Group rows get the default item background and a fixed 50-pixel indent.
		if(!son){
			ll.setBackgroundResource(R.drawable.item_default_bg);
			text.setPadding(50, 0, 0, 0);
		}else{
			// A child with an icon already carries the 50-pixel indent on the image, so the text
			// is indented only when there is no icon.
			if(ti.getImg() == null){
				text.setPadding(50, 0, 0, 0);
			}
			text.setTextColor(act.getResources().getColor(R.color.black));	
		}
		text.setText(ti.getName());
		ll.addView(text);
		return ll;
	}


}
