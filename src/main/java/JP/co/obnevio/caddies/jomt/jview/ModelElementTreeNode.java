/*
 * Tree node that labels itself from its user object. For TreeNodeData it appends, in parentheses,
 * the hash code of the element or, when there is none, of the presentation, so nodes with equal
 * text can usually be told apart.
 */
package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.jomt.jmodel.TreeNodeData;

public class ModelElementTreeNode extends PackageTreeNode {
	
	public ModelElementTreeNode(){
		super();
	}
	
	public ModelElementTreeNode(Object userObj){
		super(userObj);
	}
	
	public ModelElementTreeNode(Object userObj, boolean allowsChildren) {
		super(userObj, allowsChildren);
	}

	@Override
	public String toString() {
		String result = "";
		
		// A null user object is shown as the text null.
		if (userObject == null) {
		    result = "null";
		    
		} else if (userObject instanceof TreeNodeData) {
			final TreeNodeData treeNodeObj = (TreeNodeData)userObject;
			
			if (treeNodeObj.getElement() != null) {
				result = treeNodeObj.toString() + "(" + treeNodeObj.getElement().hashCode() + ")";
			} else if (treeNodeObj.getPresentation() != null) {
				result = treeNodeObj.toString() + "(" + treeNodeObj.getPresentation().hashCode() + ")";
			} else {
				result = treeNodeObj.toString();
			}
			
		} else {
			result = userObject.toString();
		}

		return result;
	}

}
