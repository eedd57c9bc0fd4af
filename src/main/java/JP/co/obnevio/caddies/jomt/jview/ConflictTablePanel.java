/*
 * Shows DiffItem conflicts in a Swing table and lets the user decide, per row, whether to keep the
 * base side through an optional checkbox column. Rows come from the list given to setItems and are
 * filtered by getVisibleItems. initTable lays them into a ConflictTableModel, and reloadRows
 * rewrites them in place. A left click on the checkbox column, or a popup menu item routed to
 * actionPerformed, ends in applyItem. applyItem updates the item, lets it propagate through the
 * shared list, refreshes every checkbox from its item and notifies the MergeDialogBase. Columns
 * are found by header text, so the headers must stay distinct.
 */
package JP.co.obnevio.caddies.jomt.jview;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.MenuElement;
import javax.swing.table.JTableHeader;

import JP.co.obnevio.caddies.jomt.jsystem.AppContext;
import JP.co.obnevio.caddies.jomt.jutil.ListUtils;
import unnamed.DiagramElement;
import unnamed.MenuEntry;
import unnamed.MouseEventUtil;
import unnamed.SwingMenuEntry;

/**
 * Table of DiffItem conflicts. The conflict-type column holds the DiffItem itself, or its
 * string in compareMode, and getItemAt reads it back from there.
 */
public class ConflictTablePanel extends AbstractTablePanel implements ActionListener {
	/**
	 * The caller's list from setItems. It is null until then, which getVisibleItems treats as
	 * empty. applyItem passes the whole list to DiffItem when a change propagates.
	 */
	private List rows;
	private JCheckBox editorCheckBox;
	/**
	 * Told about each item changed through applyItem, after the table cells are refreshed.
	 */
	private MergeDialogBase callback;

	private static final String remainBaseHeader = getLabel("projectview.table.header.remain_base.label");
	private static final String conflictTypeHeader = getLabel("projectview.table.header.conflict_type.label");
	private static final String kindHeader = getLabel("projectview.table.header.kind.label");
	private static final String baseElementHeader = getLabel("projectview.table.header.base_element.label");
	private static final String referenceElementHeader = getLabel("projectview.table.header.reference_element.label");
	private static final String baseNamespaceHeader = getLabel("projectview.table.header.base_namespace.label");
	private static final String referenceNamespaceHeader = getLabel("projectview.table.header.reference_namespace.label");
	private static final String compareReferenceElementHeader = getLabel("projectview.table.header.compare.reference_element.label");
	private static final String compareReferenceNamespaceHeader = getLabel("projectview.table.header.compare.reference_namespace.label");

	/**
	 * Both flags are fixed by the constructor and choose which headers, widths, editors and
	 * renderers apply; every lookup by header depends on them matching the columns actually built.
	 */
	private boolean showRemainBase = true;
	private boolean compareMode = false;

	public ConflictTablePanel(MergeDialogBase callback) {
		this(callback, true, false);
	}

	public ConflictTablePanel(MergeDialogBase callback, boolean showBase, boolean compareMode) {
		this.callback = callback;
		this.showRemainBase = showBase;
		this.compareMode = compareMode;
		// showBase adds the checkbox column; compareMode picks the compare reference headers.
		if (showBase) {
			columnNames = new String[] { remainBaseHeader, conflictTypeHeader, kindHeader,
					baseNamespaceHeader, baseElementHeader,
					compareMode ? compareReferenceNamespaceHeader : referenceNamespaceHeader,
					compareMode ? compareReferenceElementHeader : referenceElementHeader };
		} else if (compareMode){
			columnNames = new String[] { conflictTypeHeader, kindHeader, baseNamespaceHeader,
					baseElementHeader, compareReferenceNamespaceHeader,
					compareReferenceElementHeader };
		} else {
			columnNames = new String[] { conflictTypeHeader, kindHeader, baseNamespaceHeader,
					baseElementHeader, referenceNamespaceHeader,
					referenceElementHeader };
		}
		this.setLayout(new BorderLayout());

		// initTable reads columnNames and both flags, so it must run after they are set; with rows
		// still null here, the first model has no rows.
		initTable();
		scrollPane = new JScrollPane(table);

		this.add(BorderLayout.CENTER, scrollPane);
		// With auto-resize off, the preferred widths hold and the scroll pane scrolls sideways
		// instead of squeezing columns.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	}

	/**
	 * Creates the table only on the first call, so the mouse listeners are never added twice. The
	 * row listener exists only when the checkbox column does, since its click handling targets
	 * that column. Each call builds a fresh model from the current rows.
	 */
	protected void initTable() {
		if (table == null) {
			table = ListUtils.createTable();
			table.getTableHeader().addMouseListener(this);
			if (showRemainBase) {
				table.addMouseListener(this);
			}
		}

		tableModel = new ConflictTableModel(this, buildRowData(columnNames.length), columnNames);
		table.setModel(tableModel);
		table.setRowHeight(20);

		// Widths, editor and renderers are applied after setModel because a table that builds its
		// columns from the model replaces its column objects, dropping settings made on the old
		// ones.
		setColumnWidths();
		initCheckBoxEditor();
		initCellRenderers();
	}

	/**
	 * JTable.getColumn throws IllegalArgumentException for a header not in the table, so these
	 * branches must mirror the header sets chosen in the constructor.
	 */
	private void setColumnWidths() {
		if (showRemainBase) {
			table.getColumn(remainBaseHeader)
					.setPreferredWidth(130);
		}
		table.getColumn(conflictTypeHeader).setPreferredWidth(200);
		table.getColumn(kindHeader).setPreferredWidth(120);
		table.getColumn(baseNamespaceHeader).setPreferredWidth(120);
		table.getColumn(baseElementHeader).setPreferredWidth(130);
		if (compareMode) {
			table.getColumn(compareReferenceNamespaceHeader).setPreferredWidth(140);
			table.getColumn(compareReferenceElementHeader).setPreferredWidth(130);
		} else {
			table.getColumn(referenceNamespaceHeader).setPreferredWidth(140);
			table.getColumn(referenceElementHeader).setPreferredWidth(130);
		}
	}

	private void initCheckBoxEditor() {
		editorCheckBox = new JCheckBox();
		editorCheckBox.setHorizontalAlignment(JCheckBox.CENTER);
		editorCheckBox.addKeyListener(new CheckBoxKeyHandler(this));

		if (showRemainBase) {
			table.getColumn(remainBaseHeader).setCellEditor(new DefaultCellEditor(editorCheckBox));
		}
	}

	private void initCellRenderers() {
		ElementCellRenderer cellRenderer = new ElementCellRenderer();
		if (showRemainBase) {
			table.getColumn(remainBaseHeader).setCellRenderer(new RemainBaseCellRenderer (this));
		}
		table.getColumn(conflictTypeHeader).setCellRenderer(cellRenderer);
		table.getColumn(kindHeader).setCellRenderer(cellRenderer);
		table.getColumn(baseNamespaceHeader).setCellRenderer(cellRenderer);
		table.getColumn(baseElementHeader).setCellRenderer(cellRenderer);
		if (compareMode) {
			table.getColumn(compareReferenceNamespaceHeader).setCellRenderer(cellRenderer);
			table.getColumn(compareReferenceElementHeader).setCellRenderer(cellRenderer);
		} else {
			table.getColumn(referenceNamespaceHeader).setCellRenderer(cellRenderer);
			table.getColumn(referenceElementHeader).setCellRenderer(cellRenderer);
		}
	}

	private boolean isRowEditable(int row) {
		int typeColumn = getColumnIndex(table, conflictTypeHeader);
		Object obj = table.getValueAt(row, typeColumn);
		if (obj instanceof DiffItem
                && !((DiffItem) obj).isEditable()) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Only the command text "true" checks; any other command, including null, unchecks.
		boolean checkedP = "true".equals(e.getActionCommand());

		// Every editable row is affected, not only selected ones; orderForDisplay fixes the order
		// in which their propagation runs.
		List itemsToCheck = new ArrayList();
		for (int i = 0; i < table.getRowCount(); i++) {
			DiffItem item = getItemAt(i);
			if (item.isEditable()) {
				itemsToCheck.add(item);
			}
		}

		itemsToCheck = DiffItem.orderForDisplay(itemsToCheck);
		for (Iterator iter = itemsToCheck.iterator(); iter.hasNext();) {
			DiffItem item = (DiffItem) iter.next();
			applyItem(item, checkedP);
		}
	}

	@Override
	public void mouseClicked(MouseEvent me) {
		super.mouseClicked(me);

		// A left click on the checkbox column flips that row: isRowEnabled is true when the item
		// is not selected, so a selected item is passed false and an unselected one true. In
		// compareMode getItemAt yields null and applyItem does nothing.
		if (MouseEventUtil.isLeftClick(me) && !(me.getSource() instanceof JTableHeader)) {
			int row = rowAt(me.getY());
			int column = columnAt(me.getX());
			if (column == getColumnIndex(table,
                    remainBaseHeader)) {
				applyItem(getItemAt(row), isRowEnabled(row));
			}
		}

		if (!MouseEventUtil.isRightClick(me)) return;
		if (MouseEventUtil.isDoubleClick(me)) return;
		if (me.getSource() instanceof JTableHeader) return;

		int row = rowAt(me.getY());
		// Without the menu shortcut or Shift, right-clicking a row outside the current selection
		// replaces it; in every case the clicked row is then added.
		if (!MouseEventUtil.isMenuShortcutDown(me)&& !me.isShiftDown()) {
			if (isRowNotSelected(row)) {
				table.clearSelection();
			}
		}
		table.getSelectionModel().addSelectionInterval(row, row);

		DiagramElement popupMenu =
            AppContext.application.getMenuManager().getPopupMenu("projectview.popupmenu.conflict_table");
		MenuEntry[] items = popupMenu.getItems();
		// Registers this panel on each Swing menu item only when it is not already among its
		// action listeners, so reopening the popup does not make one choice fire several times.
		for (int i = 0; i < items.length; i++) {
			if (!(items[i] instanceof SwingMenuEntry)) continue;
			MenuElement element = ((SwingMenuEntry) items[i]).getMenuElement();
			if (element instanceof JMenuItem) {
				JMenuItem menuItem = (JMenuItem) element;
				if (menuItem.getAncestorListeners() == null
						|| !Arrays.asList(menuItem.getActionListeners()).contains(this))
					menuItem.addActionListener(this);
			}
		}
		popupMenu.show(me.getComponent(), me.getX(), me.getY());
	}

	private boolean isRowNotSelected(int row) {
		if (table.getSelectedRows() == null) {
			return true;
		}

		for (int i = 0; i < table.getSelectedRows().length; i++) {
			if (table.getSelectedRows()[i] == row){
				return false;
			}
		}

		return true;
	}

	private int rowAt(int y) {
		// Relies on the fixed row height set in initTable; with height 20, y = 45 gives 45 / 20 =
		// row 2.
		return y / table.getRowHeight();
	}

	private int columnAt(int x) {
		// Adds column widths left to right in view order until x falls inside one. With widths 130
		// and 200, x = 150 passes 130 and is below 330, so it gives column 1. Past the right edge
		// it returns the last column.
		int edge = 0;
		for (int i = 0; i < table.getColumnCount(); i++) {
			edge += table.getColumn(table.getColumnName(i)).getWidth();
			if (x < edge) {
				return i;
			}
		}
		return table.getColumnCount() - 1;
	}

	protected void reloadRows(boolean inclForced) {
		List items = getVisibleItems(inclForced);

		// The model is resized only when the count differs; growing adds empty rows that the loop
		// below fills, and refresh makes the table redraw every row.
		if (items.size() != tableModel.getRowCount()) {
			tableModel.setRowCount(items.size());
			tableModel.refresh();
		}

		for (int i = 0; i < items.size(); i++) {
			DiffItem e = (DiffItem) items.get(i);
			// p walks the columns in the same order as the header arrays, skipping the checkbox
			// slot when it is absent, so these calls must stay in that order.
			int p = 0;
			if (showRemainBase) {
				tableModel.setValueAt(e.isSelected(), i, p++);
			}
			tableModel.setValueAt(toCellValue(e), i, p++);
			tableModel.setValueAt(e.getLeftName(), i, p++);
			tableModel.setValueAt(e.getNameText(), i, p++);
			tableModel.setValueAt(e.getLeftValue(), i, p++);
			tableModel.setValueAt(e.getRightName(), i, p++);
			tableModel.setValueAt(e.getRightValue(), i, p++);
		}

	}

	/**
	 * In compareMode the type column holds only the item's text, so getItemAt finds no DiffItem
	 * there and clicks and checkbox refreshes skip those rows.
	 */
	private Object toCellValue(DiffItem item) {
		if (compareMode) {
			return item.toString();
		} else {
			return item;
		}
	}

	private Object[][] buildRowData(int columns) {
		List items = getVisibleItems(false);
		// Rows are sized from the filtered list and i advances for every item. A row failing the
		// inner check would therefore stay all null rather than shift later rows. Unlike
		// reloadRows, the type column gets the DiffItem here even in compareMode.
		Object[][] o = new Object[items.size()][columns];
		int i = 0;
		for (Iterator iter = items.iterator(); iter.hasNext();) {
			int p = 0;
			DiffItem e = (DiffItem) iter.next();
			if (e.isEnabled() && !e.isForced()) {
				if (showRemainBase) {
					o[i][p++] = e.isSelected();
				}
				o[i][p++] = e;
				o[i][p++] = e.getLeftName();
				o[i][p++] = e.getNameText();
				o[i][p++] = e.getLeftValue();
				o[i][p++] = e.getRightName();
				o[i][p++] = e.getRightValue();
			}
			i++;
		}
		return o;
	}

	/**
	 * Keeps list order and returns only enabled, marked items, dropping forced ones unless
	 * inclForced is set; a null or empty rows list gives a new empty list.
	 */
	private List getVisibleItems(boolean inclForced) {
		List items = new ArrayList();
		if (rows == null || rows.isEmpty()) {
			return items;
		}
		for (Iterator iter = rows.iterator(); iter.hasNext();) {
			DiffItem e = (DiffItem) iter.next();
			if (!e.isEnabled()
					|| (!inclForced && e.isForced()) || !e.isMarked()) {
				continue;
			}
			items.add(e);
		}
		return items;
	}

	/**
	 * Keeps the caller's list itself; applyItem later passes it to DiffItem. Call initTable or
	 * reloadRows to show the new items.
	 */
	public void setItems(List items) {
		this.rows = items;
	}

	@Override
	public List getCheckedValues() {
		// Collects the type-column value, a DiffItem or its text, of each row whose checkbox cell
		// is true.
		List checkedItems = new ArrayList();
		int checkbox = getColumnIndex(table, remainBaseHeader);
		int typeColumn = getColumnIndex(table, conflictTypeHeader);
		for (int i = 0; i < table.getRowCount(); i++) {
			Boolean checked = (Boolean) table.getValueAt(i, checkbox);
			if (checked.booleanValue()) {
				checkedItems.add(table.getValueAt(i, typeColumn));
			}
		}
		return checkedItems;
	}

	@Override
	public void unselectAll() {
		applyCheckState(false);
	}

	@Override
	public void selectAll() {
		applyCheckState(true);
	}

	/**
	 * Sets every DiffItem row, editable or not, and writes its resulting state back to the
	 * checkbox; unlike applyItem it runs no propagation and does not notify the callback.
	 */
	private void applyCheckState(boolean checked) {
		int checkbox = getColumnIndex(table, remainBaseHeader);
		for (int i = 0; i < table.getRowCount(); i++) {
			int typeColumn = getColumnIndex(table, conflictTypeHeader);
			Object obj = table.getValueAt(i, typeColumn);
			if (obj instanceof DiffItem) {
				DiffItem e = (DiffItem) obj;
				e.setSelected(checked);
				table.setValueAt(Boolean.valueOf(e.isSelected()), i, checkbox);
			}
		}
	}

	/**
	 * Copies each item's selection back into its checkbox cell, which also picks up items changed
	 * by propagation rather than by the click itself.
	 */
	public void refreshCells() {
		int checkbox = getColumnIndex(table, remainBaseHeader);
		for (int i = 0; i < table.getRowCount(); i++) {
			int typeColumn = getColumnIndex(table, conflictTypeHeader);
			Object obj = table.getValueAt(i, typeColumn);
			if (obj instanceof DiffItem) {
				DiffItem e = (DiffItem) obj;
				table.setValueAt(Boolean.valueOf(e.isSelected()), i, checkbox);
			}
		}
	}

	/**
	 * An empty row, or one without a DiffItem, counts as not enabled.
	 */
	final boolean isRowEnabled(int row) {
		DiffItem item = getItemAt(row);
		return item == null ? false : !item.isSelected();
	}

	private void applyItem(DiffItem item, boolean checkedP) {
		if (item == null) return;

		// The order matters. The item's own state is set first. Then collectSurviving and
		// selectLinkedItems work over the whole rows list, including items the table hides. Then
		// every checkbox is refreshed, and the callback runs last so it sees the final states.
		item.setSelected(checkedP);
		item.collectSurviving(rows);
		item.selectLinkedItems(rows);
		refreshCells();
		callback.onItemChanged(item);
	}

	final DiffItem getItemAt(int row) {
		// Rows whose type cell holds text or null yield null, which applyItem and isRowEnabled
		// treat as no item.
		int typeColumn = getColumnIndex(table, conflictTypeHeader);
		Object obj = table.getValueAt(row, typeColumn);
		if (obj instanceof DiffItem) {
			return (DiffItem) obj;
		} else {
			return null;
		}
	}
}
