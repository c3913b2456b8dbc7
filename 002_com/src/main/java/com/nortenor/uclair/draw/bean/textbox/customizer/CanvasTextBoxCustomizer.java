/*
 * Hosts the text box property editor on a single tab and passes the edited object in and out of
 * it. setObject casts the given object to CanvasTextBox and loads it into the property panel.
 * getObject then has that panel validate its fields, record old values in the undo log and apply
 * the new ones. setObject must come before getObject, because the panel works on the box it was
 * last given.
 */
package com.nortenor.uclair.draw.bean.textbox.customizer;

import com.jidesoft.swing.JideTabbedPane;
import com.nortenor.uclair.draw.bean.common.BeanCustomizerPanel;
import com.nortenor.uclair.draw.bean.common.BeanValueIncorrectExeception;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;
import com.nortenor.uclair.draw.bean.common.Messages;
import com.nortenor.uclair.draw.bean.textbox.CanvasTextBox;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class CanvasTextBoxCustomizer extends BeanCustomizerPanel {

    private static final long serialVersionUID = 1L;

    private JideTabbedPane tabbedPane = null;

    private CanvasTextBoxPropertyPanel canvasTextBoxPropertyPanel = null;
    private CanvasTextBox canvasTextBox = null;

    /**
     * This is the default constructor
     */
    public CanvasTextBoxCustomizer() {
        super();
        initialize();
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // The tabbed pane fills cell (0,0) with weight 1 in both directions, so it grows and
        // shrinks with the customizer.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.gridx = 0;
        this.setPreferredSize(new Dimension(350, 280));
        this.setLayout(new GridBagLayout());
        tabbedPane = new JideTabbedPane();
        canvasTextBoxPropertyPanel = new CanvasTextBoxPropertyPanel();
        tabbedPane.addTab(Messages.getString("CanvasButtonCustomizer.Advanced"),
                canvasTextBoxPropertyPanel);
        this.add(tabbedPane, gridBagConstraints1);
    }

    @Override
    public void setObject(Object obj) {
        // The cast throws ClassCastException for any other type; a null passes through and the
        // panel then keeps the values it already shows.
        this.canvasTextBox = (CanvasTextBox) obj;
        canvasTextBoxPropertyPanel.setObject(this.canvasTextBox);

    }

    @Override
    public boolean getObject(BeansUndoProperties log)
            throws BeanValueIncorrectExeception {
        // A BeanValueIncorrectExeception from the panel propagates, so true is returned only after
        // every change has been applied.
        canvasTextBoxPropertyPanel.getChangedProperties(log);
        return true;
    }

}
