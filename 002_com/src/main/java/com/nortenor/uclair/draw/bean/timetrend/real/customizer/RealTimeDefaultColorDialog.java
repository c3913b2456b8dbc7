/*
 * Modal dialog for picking eight colors, each from its own color combo box, laid out as two
 * label-and-combo column pairs of four rows. setObject loads the colors from a TimeTrendDataInfo
 * into the combos. OK writes the eight selections back into the color array and into that info,
 * then closes; it only does so when syntaxCheck finds all eight set. Cancel closes without writing
 * anything. The color field is shared state: setObject takes it from getColor(), clearColorInfo
 * drops it, and setColorInfo reuses it when present or allocates a new array of eight.
 */
package com.nortenor.uclair.draw.bean.timetrend.real.customizer;

import com.jidesoft.combobox.ColorComboBox;
import com.nortenor.uclair.draw.bean.timetrend.common.TimeTrendDataInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class RealTimeDefaultColorDialog extends JDialog implements ActionListener {

    private static final long serialVersionUID = 1L;

    /**
     * Action commands, not display text; actionPerformed compares against these to tell the OK
     * button from the Cancel button.
     */
    private static final String OK_BUTTON     = "ok_button";
    private static final String CANCEL_BUTTON = "cancel_button";
    
    private JPanel jContentPane   = null;
    private JPanel colorPanel     = null;
    private JPanel buttonPanel    = null;

    private JButton okButton      = null;
    private JButton cancelButton  = null;

    private ColorComboBox oneComboBox = null;
    private ColorComboBox twoComboBox = null;
    private ColorComboBox threeComboBox = null;
    private ColorComboBox fourComboBox = null;
    private ColorComboBox fiveComboBox = null;
    private ColorComboBox sixComboBox = null;
    private ColorComboBox sevenComboBox = null;
    private ColorComboBox eightComboBox = null;

    private JLabel oneLabel = null;
    private JLabel twoLabel = null;
    private JLabel threeLabel = null;
    private JLabel fourLabel = null;
    private JLabel fiveLabel = null;
    private JLabel sixLabel = null;
    private JLabel sevenLabel = null;
    private JLabel eightLabel = null;
    
    /**
     * Indexes 0 to 7 map to the combos one to eight. It is null until setObject finds colors or
     * setColorInfo allocates an array, and clearColorInfo sets it back to null.
     */
    private Color [] color = null;

    /**
     * Set by setObject; setColorInfo pushes the colors back only when this is non-null, so the
     * dialog can also be used without an info object.
     */
    private TimeTrendDataInfo currentDataInfo;
    
    public RealTimeDefaultColorDialog(Frame frame) {
        super(frame);
        setTitle(Messages.getString("RealTimeDefaultColorDialog.title"));
        // Modal, so showing the dialog blocks the caller until OK or Cancel calls dispose.
        setModal(true);
        initialize();
    }

    private void initialize() {
        this.setSize(213, 202);
        this.setContentPane(getJContentPane());
    }
    
    /**
     * Built lazily: the color grid goes in the center and the buttons in the south.
     * initButtonPanel only fills the buttonPanel field and returns nothing, so it must run before
     * that field is added.
     */
    private JPanel getJContentPane() {
        if (jContentPane == null) {
            jContentPane = new JPanel();
            jContentPane.setLayout(new BorderLayout());
            
            jContentPane.add(getColorPanel(), BorderLayout.CENTER);
            initButtonPanel();
            jContentPane.add(buttonPanel, BorderLayout.SOUTH);
        }
        return jContentPane;
    }

    private JPanel getColorPanel() {
        if (colorPanel == null) {
            // Labels sit in grid columns 0 and 2 and combos in columns 1 and 3, over rows 0 to 3.
            // Only the bottom-right cell (gridx 3, gridy 3) carries weightx and weighty of 1.0, so
            // all spare space goes to the last row and column. The NORTHWEST anchors on row 3 then
            // keep the whole grid packed toward the top left.
            GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
            gridBagConstraints18.gridx = 3;
            gridBagConstraints18.insets = new Insets(3, 5, 0, 0);
            gridBagConstraints18.weighty = 1.0;
            gridBagConstraints18.weightx = 1.0;
            gridBagConstraints18.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints18.gridy = 3;
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            gridBagConstraints17.gridx = 2;
            gridBagConstraints17.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints17.insets = new Insets(5, 10, 0, 0);
            gridBagConstraints17.gridy = 3;
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            gridBagConstraints16.gridx = 3;
            gridBagConstraints16.anchor = GridBagConstraints.WEST;
            gridBagConstraints16.insets = new Insets(3, 5, 0, 0);
            gridBagConstraints16.gridy = 2;
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.gridx = 2;
            gridBagConstraints15.insets = new Insets(3, 10, 0, 0);
            gridBagConstraints15.gridy = 2;
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.gridx = 3;
            gridBagConstraints14.anchor = GridBagConstraints.WEST;
            gridBagConstraints14.insets = new Insets(3, 5, 0, 0);
            gridBagConstraints14.gridy = 1;
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridx = 2;
            gridBagConstraints13.insets = new Insets(3, 10, 0, 0);
            gridBagConstraints13.gridy = 1;
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 3;
            gridBagConstraints12.anchor = GridBagConstraints.WEST;
            gridBagConstraints12.insets = new Insets(3, 5, 0, 0);
            gridBagConstraints12.gridy = 0;
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 2;
            gridBagConstraints10.insets = new Insets(3, 10, 0, 0);
            gridBagConstraints10.gridy = 0;
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 1;
            gridBagConstraints9.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints9.insets = new Insets(3, 5, 0, 0);
            gridBagConstraints9.gridy = 3;
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.insets = new Insets(5, 0, 0, 0);
            gridBagConstraints8.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints8.gridy = 3;
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 1;
            gridBagConstraints7.anchor = GridBagConstraints.WEST;
            gridBagConstraints7.insets = new Insets(3, 5, 0, 0);
            gridBagConstraints7.gridy = 2;
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.insets = new Insets(3, 0, 0, 0);
            gridBagConstraints6.gridy = 2;
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 1;
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.insets = new Insets(3, 5, 0, 0);
            gridBagConstraints5.gridy = 1;
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.insets = new Insets(3, 0, 0, 0);
            gridBagConstraints4.gridy = 1;
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 1;
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.insets = new Insets(3, 5, 0, 0);
            gridBagConstraints3.gridy = 0;
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.insets = new Insets(3, 0, 0, 0);
            gridBagConstraints2.gridy = 0;
            colorPanel = new JPanel();
            colorPanel.setLayout(new GridBagLayout());
            eightLabel = new JLabel();
            eightLabel.setText(Messages.getString("RealTimeDefaultColorDialog.tag8"));
            sevenLabel = new JLabel();
            sevenLabel.setText(Messages.getString("RealTimeDefaultColorDialog.tag7"));
            sixLabel = new JLabel();
            sixLabel.setText(Messages.getString("RealTimeDefaultColorDialog.tag6"));
            fiveLabel = new JLabel();
            fiveLabel.setText(Messages.getString("RealTimeDefaultColorDialog.tag5"));
            fourLabel = new JLabel();
            fourLabel.setText(Messages.getString("RealTimeDefaultColorDialog.tag4"));
            threeLabel = new JLabel();
            threeLabel.setText(Messages.getString("RealTimeDefaultColorDialog.tag3"));
            twoLabel = new JLabel();
            twoLabel.setText(Messages.getString("RealTimeDefaultColorDialog.tag2"));
            oneLabel = new JLabel();
            oneLabel.setText(Messages.getString("RealTimeDefaultColorDialog.tag1"));
            oneComboBox = new ColorComboBox();
            twoComboBox = new ColorComboBox();
            threeComboBox = new ColorComboBox();
            fourComboBox = new ColorComboBox();
            fiveComboBox = new ColorComboBox();
            sixComboBox = new ColorComboBox();
            sevenComboBox = new ColorComboBox();
            eightComboBox = new ColorComboBox();
            
            // The same fixed preferred size of 33 by 22 for all eight combos keeps both combo
            // columns equally narrow.
            oneComboBox.setPreferredSize(new Dimension(33, 22));
            twoComboBox.setPreferredSize(new Dimension(33, 22));
            threeComboBox.setPreferredSize(new Dimension(33, 22));
            fourComboBox.setPreferredSize(new Dimension(33, 22));
            fiveComboBox.setPreferredSize(new Dimension(33, 22));
            sixComboBox.setPreferredSize(new Dimension(33, 22));
            sevenComboBox.setPreferredSize(new Dimension(33, 22));
            eightComboBox.setPreferredSize(new Dimension(33, 22));
            
            // Tags 1 to 4 fill rows 0 to 3 of the left pair (columns 0 and 1).
            colorPanel.add(oneLabel, gridBagConstraints2);
            colorPanel.add(oneComboBox, gridBagConstraints3);

            colorPanel.add(twoLabel, gridBagConstraints4);
            colorPanel.add(twoComboBox, gridBagConstraints5);
            
            colorPanel.add(threeLabel, gridBagConstraints6);
            colorPanel.add(threeComboBox, gridBagConstraints7);
            
            colorPanel.add(fourLabel, gridBagConstraints8);
            colorPanel.add(fourComboBox, gridBagConstraints9);
            
            // Tags 5 to 8 fill rows 0 to 3 of the right pair (columns 2 and 3), with the same
            // inset pattern as the left pair but indented 10 pixels.
            colorPanel.add(fiveLabel, gridBagConstraints10);
            colorPanel.add(fiveComboBox, gridBagConstraints12);
            
            colorPanel.add(sixLabel, gridBagConstraints13);
            colorPanel.add(sixComboBox, gridBagConstraints14);
            
            colorPanel.add(sevenLabel, gridBagConstraints15);
            colorPanel.add(sevenComboBox, gridBagConstraints16);
            
            colorPanel.add(eightLabel, gridBagConstraints17);
            colorPanel.add(eightComboBox, gridBagConstraints18);
        }
        return colorPanel;
    }
    private void initButtonPanel() {
        if (buttonPanel == null) {
            // The OK cell keeps the default relative grid position, with weightx 1.0 and an EAST
            // anchor. It takes all spare width and pushes the OK button right, against Cancel at
            // gridx 1, so both buttons sit at the right edge.
            GridBagConstraints gridBagConstraints50 = new GridBagConstraints();
            gridBagConstraints50.weightx = 1.0;
            gridBagConstraints50.insets = new Insets(5, 0, 5, 0);
            gridBagConstraints50.anchor = GridBagConstraints.EAST;
            okButton = new JButton(Messages.getString("RealTimeDefaultColorDialog.ok_button"));
            okButton.setPreferredSize(new Dimension(72, 22));
            okButton.addActionListener(this);
            okButton.setActionCommand(OK_BUTTON);
            GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
            gridBagConstraints51.gridx = 1;
            gridBagConstraints51.insets = new Insets(5, 3, 5, 3);
            gridBagConstraints51.gridy = 0;
            cancelButton = new JButton(Messages.getString("RealTimeDefaultColorDialog.cancel_button"));
            cancelButton.setPreferredSize(new Dimension(72, 22));
            cancelButton.setMargin(new Insets(0, 0, 0, 0));
            cancelButton.addActionListener(this);
            cancelButton.setActionCommand(CANCEL_BUTTON);
            buttonPanel = new JPanel();
            buttonPanel.setLayout(new GridBagLayout());
            // A one-pixel light gray line on the top edge only, separating the buttons from the
            // color grid.
            buttonPanel.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.lightGray));
            buttonPanel.add(okButton, gridBagConstraints50);
            buttonPanel.add(cancelButton, gridBagConstraints51);
        }
    }

    /**
     * The argument must be non-null, since it is dereferenced at once. When getColor() returns an
     * array, it needs at least eight entries, or indexing throws ArrayIndexOutOfBoundsException.
     * When it returns null, all combos are cleared, and syntaxCheck then blocks OK until the user
     * picks all eight colors.
     */
    public void setObject(TimeTrendDataInfo currentDataInfo) {
        this.currentDataInfo = currentDataInfo;
        
        color = this.currentDataInfo.getColor();
        if (null != color ) {
            oneComboBox.setSelectedColor(color[0]);
            twoComboBox.setSelectedColor(color[1]);
            threeComboBox.setSelectedColor(color[2]);
            fourComboBox.setSelectedColor(color[3]);
            fiveComboBox.setSelectedColor(color[4]);
            sixComboBox.setSelectedColor(color[5]);
            sevenComboBox.setSelectedColor(color[6]);
            eightComboBox.setSelectedColor(color[7]);
        } else {
            oneComboBox.setSelectedColor(null);
            twoComboBox.setSelectedColor(null);
            threeComboBox.setSelectedColor(null);
            fourComboBox.setSelectedColor(null);
            fiveComboBox.setSelectedColor(null);
            sixComboBox.setSelectedColor(null);
            sevenComboBox.setSelectedColor(null);
            eightComboBox.setSelectedColor(null);
        }
    }
    /**
     * Only drops the array reference, so the next setColorInfo allocates a fresh array of eight
     * instead of writing into the one taken from the info. The combos and currentDataInfo are left
     * unchanged.
     */
    public void clearColorInfo() {
        color = null;
    }
    /**
     * OK closes the dialog only after syntaxCheck passes and the colors are written. Otherwise a
     * warning box appears and the dialog stays open for correction. Cancel closes without calling
     * setColorInfo, so the info keeps its earlier colors.
     */
    public void actionPerformed(ActionEvent actionEvent) {
        String actionCommand = actionEvent.getActionCommand();
        
        if (actionCommand.equals(OK_BUTTON)) {
            if (syntaxCheck()) {
                setColorInfo();
                dispose();
            } else {
                JOptionPane.showMessageDialog(this, Messages.getString("RealTimeDefaultColorDialog.Msg.warmessage"),Messages.getString("RealTimeDefaultColorDialog.Msg.warnning"),JOptionPane.WARNING_MESSAGE);
            }
        } else if (actionCommand.equals(CANCEL_BUTTON)) {
            dispose();
        }        
    }
    
    /**
     * Copies the eight selections by index into color, allocating a new array of eight only when
     * color is null. If color came from setObject, that same array object is overwritten. It does
     * no null check of its own; the OK path calls syntaxCheck first.
     */
    public void setColorInfo() {
        
        if (null == color) {
            color = new Color [8] ;
        }
        
        color[0] = oneComboBox.getSelectedColor();
        color[1] = twoComboBox.getSelectedColor();
        color[2] = threeComboBox.getSelectedColor();
        color[3] = fourComboBox.getSelectedColor();
        color[4] = fiveComboBox.getSelectedColor();
        color[5] = sixComboBox.getSelectedColor();
        color[6] = sevenComboBox.getSelectedColor();
        color[7] = eightComboBox.getSelectedColor();
        
        if (null != currentDataInfo) {
            currentDataInfo.setColor(color);
        }
    }
    
    /**
     * Not a pure getter: it calls setColorInfo, so it also writes the current selections into
     * currentDataInfo when one is set. It then returns the array held in the color field.
     */
    public Color[] getDefaultColor() {
        setColorInfo();
        return color;
    }
    
    /**
     * True only when all eight combos have a selected color. For example, with tag 3 left empty
     * the third test fails and the result is false.
     */
    public boolean syntaxCheck () {
        if ((null != oneComboBox.getSelectedColor()) 
                && (null != twoComboBox.getSelectedColor()) 
                && (null != threeComboBox.getSelectedColor()) 
                && (null != fourComboBox.getSelectedColor()) 
                && (null != fiveComboBox.getSelectedColor()) 
                && (null != sixComboBox.getSelectedColor()) 
                && (null != sevenComboBox.getSelectedColor()) 
                && (null != eightComboBox.getSelectedColor()))
            return true;
        return false;
    }
}
