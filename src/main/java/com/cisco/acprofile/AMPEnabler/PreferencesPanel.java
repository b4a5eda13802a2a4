/*
 * Form for the enabler profile: install or uninstall mode, Windows and Mac installer URLs, and
 * three Windows shortcut options, placed at fixed pixel positions in a layered pane. Choosing a
 * radio button enables or disables the install-only controls. checkURL sends an HTTP HEAD request
 * to a URL and sorts the result into a status; the Check buttons show that status, and
 * urlStatusMessage combines both statuses into the save decision that AMPEditor.save and saveAs
 * depend on. The Save button hands off to editor.save(true), and Reset returns to uninstall mode
 * with empty URLs.
 */
package com.cisco.acprofile.AMPEnabler;

import com.cisco.acprofile.AcProfileUtils;
import com.cisco.acprofile.ValidatingPanelInterface;

import java.net.HttpURLConnection;
import java.net.URL;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class PreferencesPanel extends JPanel implements ValidatingPanelInterface {

    /**
     * checkURL returns only INVALID, VALID and EMPTY.
     */
    public enum URLSTATUS {
        INVALID,
        VALID,
        EMPTY,
        HTTP
    }
    
    /**
     * Owning editor; the Save button calls its save method.
     */
    AMPEditor editor = null;
    
    protected DefaultListModel serverNameListModel = new DefaultListModel();
    
    @SuppressWarnings({ "cast", "unchecked" })
    public PreferencesPanel(AMPEditor ed)
    {
        super();
        editor=ed;
        initComponents();
        reset();
       
    }
    
    /**
     * All components are created before any is configured because checkMode, called next, touches
     * several of them; checkMode runs while neither radio button is selected, so it enables the
     * install controls.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
       
        
        jLayeredPane1 = new javax.swing.JLayeredPane();
        fireAMPInstallerRadioButton = new javax.swing.JRadioButton();
        fireAMPUninstallerRadioButton = new javax.swing.JRadioButton();
        windowsInstallerLabel = new javax.swing.JLabel();
        windowsInstallerTextField = new javax.swing.JTextField();
        windowsInstallerCheckButton = new javax.swing.JButton();
        windowsCheckResultLabel = new javax.swing.JLabel();
        macInstallerLabel = new javax.swing.JLabel();
        macInstallerTextField = new javax.swing.JTextField();
        macInstallerCheckButton = new javax.swing.JButton();
        macCheckResultLabel = new javax.swing.JLabel();
        startMenuCheckBox = new javax.swing.JCheckBox();
        desktopCheckBox = new javax.swing.JCheckBox();
        contextMenuCheckBox = new javax.swing.JCheckBox();
        saveButton = new javax.swing.JButton();
        resetButton = new javax.swing.JButton();
        buttonGroup = new javax.swing.ButtonGroup();
        jSeparator1 = new javax.swing.JSeparator();
        headingLabel = new javax.swing.JLabel();
        optionsLabel = new javax.swing.JLabel();
        httpsLabelWin = new javax.swing.JLabel();
        httpsLabelMac = new javax.swing.JLabel();
        
       
       
        //Set the AMP mode label and radio buttons
        checkMode();
        headingLabel.setText("AMP Mode");
        jLayeredPane1.add(headingLabel);
        headingLabel.setBounds(80, 25, 130, 23);
        //Install radio button
        fireAMPInstallerRadioButton.setText("Install AMP Enabler");
        jLayeredPane1.add(fireAMPInstallerRadioButton);
        fireAMPInstallerRadioButton.setBounds(200, 25, 180, 23);
        // Putting both radio buttons in buttonGroup makes them mutually exclusive, so exactly one
        // mode is selected once either is set.
        buttonGroup.add(fireAMPInstallerRadioButton);
        fireAMPInstallerRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                installerActionPerformed();
            }
        });
        //Uninstall radio button
        fireAMPUninstallerRadioButton.setText("Uninstall AMP Enabler");
        jLayeredPane1.add(fireAMPUninstallerRadioButton);
        fireAMPUninstallerRadioButton.setBounds(400, 25, 190, 23);
        buttonGroup.add(fireAMPUninstallerRadioButton);
        fireAMPUninstallerRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                uninstallerActionPerformed();
            }
        });
        fireAMPInstallerRadioButton.setSelected(true);
        jLayeredPane1.add(jSeparator1);
        jSeparator1.setBounds(180, 55, 420, 10);
        //Windows installer
        windowsInstallerLabel.setBackground(AMPEditor.getBackgroundColor());
        windowsInstallerLabel.setText("Windows Installer");
        jLayeredPane1.add(windowsInstallerLabel);
        windowsInstallerLabel.setBounds(80, 85, 150, 23);
        httpsLabelWin.setText("https://");
        jLayeredPane1.add( httpsLabelWin);
        httpsLabelWin.setBounds(206, 85, 60, 23);
        windowsInstallerTextField.setToolTipText("Enter the URL of the Windows installer executable file.");
        windowsInstallerTextField.setPreferredSize(new java.awt.Dimension(120, 20));
        jLayeredPane1.add(windowsInstallerTextField);
        windowsInstallerTextField.setBounds(255, 85, 340, 23);
        windowsInstallerCheckButton.setText("Check");
        windowsInstallerCheckButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                windowsInstallerCheckButtonActionPerformed();
            }
        });
        jLayeredPane1.add(windowsInstallerCheckButton);
        windowsInstallerCheckButton.setBounds(620, 85, 100, 23);
        windowsCheckResultLabel.setBounds(730, 85, 400, 23);
        jLayeredPane1.add(windowsCheckResultLabel);
        //MAC Installer
        macInstallerLabel.setBackground(AMPEditor.getBackgroundColor());
        macInstallerLabel.setText("Mac Installer");
        jLayeredPane1.add(macInstallerLabel);
        macInstallerLabel.setBounds(80, 125, 150, 23);
        httpsLabelMac.setText("https://");
        jLayeredPane1.add( httpsLabelMac);
        httpsLabelMac.setBounds(206, 125, 60, 23);
        macInstallerTextField.setToolTipText("Enter the URL of the Mac installer pkg file.");
        macInstallerTextField.setPreferredSize(new java.awt.Dimension(120, 20));
        jLayeredPane1.add(macInstallerTextField);
        macInstallerTextField.setBounds(255, 125, 340, 23);
        macInstallerCheckButton.setText("Check");
        macInstallerCheckButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                macInstallerCheckButtonActionPerformed();
            }
        });
        jLayeredPane1.add(macInstallerCheckButton);
        macInstallerCheckButton.setBounds(620, 125, 100, 23);
        macCheckResultLabel.setBounds(730, 125, 200, 23);
        jLayeredPane1.add(macCheckResultLabel);
        //Windows Options
        optionsLabel.setText("Windows Options");
        jLayeredPane1.add(optionsLabel);
        optionsLabel.setBounds(80, 165, 250, 23);
        startMenuCheckBox.setText("Add To Start Menu");
        jLayeredPane1.add(startMenuCheckBox);
        startMenuCheckBox.setBounds(200, 165, 390, 23);
        desktopCheckBox.setText("Add To Desktop");
        jLayeredPane1.add(desktopCheckBox);
        desktopCheckBox.setBounds(200, 195, 390, 23);
        contextMenuCheckBox.setText("Add To Context Menu");
        jLayeredPane1.add(contextMenuCheckBox);
        contextMenuCheckBox.setBounds(200, 225, 390, 23);
        //Save button
        saveButton.setText("Save");
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });
        jLayeredPane1.add(saveButton);
        saveButton.setBounds(250, 290, 100, 23);
        resetButton.setText("Reset");
        resetButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                reset();
            }
        });
        jLayeredPane1.add(resetButton);
        resetButton.setBounds(370, 290, 100, 23);
        
        
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // jLayeredPane1 uses absolute bounds, so GroupLayout fixes it at 900 by 450 and lets the
        // trailing gap absorb any extra width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jLayeredPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 900, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jLayeredPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 450, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
    }//GEN-END:initComponents
    
    /**
     * Anything checkURL does not rate as VALID or EMPTY shows "Invalid entry.": a non-200 reply,
     * an unreachable host, a malformed address, or text that already contains "://".
     */
    private void windowsInstallerCheckButtonActionPerformed() {
        // see validation of a text field
        String windowsURL = windowsInstallerTextField.getText();
        String urlResult = "";
        if (URLSTATUS.VALID == checkURL(windowsURL))
        {
            urlResult = "Valid.";
        }
        else if (URLSTATUS.EMPTY == checkURL(windowsURL))
        {
            urlResult = "Field cannot be blank.";
        }
        else
        {
            urlResult = "Invalid entry.";
        }
        windowsCheckResultLabel.setText(urlResult);
    }
    
    private void macInstallerCheckButtonActionPerformed() {
        // see validation of a text field
        String macURL = macInstallerTextField.getText();
        String urlResult = "";
        if (URLSTATUS.VALID == checkURL(macURL))
        {
            urlResult = "Valid.";
        }
        else if (URLSTATUS.EMPTY == checkURL(macURL))
        {
            urlResult = "Field cannot be blank.";
        }
        else
        {
            urlResult = "Invalid entry.";
        }
        macCheckResultLabel.setText(urlResult);
    }
    
      /**
       * Install mode turns the URL fields, Check buttons, shortcut boxes and Reset back on.
       */
      private void installerActionPerformed(){
        // Enable boxes for installer
          startMenuCheckBox.setEnabled(true);
          desktopCheckBox.setEnabled(true);
          contextMenuCheckBox.setEnabled(true);
          windowsInstallerTextField.setEnabled(true);
          windowsInstallerCheckButton.setEnabled(true);
          macInstallerTextField.setEnabled(true);
          macInstallerCheckButton.setEnabled(true);
          resetButton.setEnabled(true);
      }
      
      /**
       * Uninstall mode also disables Reset; the radio buttons and Save stay enabled.
       */
      private void uninstallerActionPerformed(){
        // Disable boxes for uninstaller
         startMenuCheckBox.setEnabled(false);
         desktopCheckBox.setEnabled(false);
         contextMenuCheckBox.setEnabled(false);
         windowsInstallerTextField.setEnabled(false);
         windowsInstallerCheckButton.setEnabled(false);
         macInstallerTextField.setEnabled(false);
         macInstallerCheckButton.setEnabled(false);
         resetButton.setEnabled(false);
      }
      
      /**
       * Chooses the mode from the uninstall button alone, so when neither button is selected the
       * install controls are enabled.
       */
      public void checkMode(){
          if(false == fireAMPUninstallerRadioButton.isSelected())
              installerActionPerformed();
          else    
              uninstallerActionPerformed();  
      }
      
     /**
      * In install mode both result labels are refreshed first, which runs two network checks
      * before editor.save repeats them in urlStatusMessage; the confirmation appears only when
      * save returns true.
      */
     private void saveButtonActionPerformed(java.awt.event.ActionEvent evt) {
        boolean saveCheck = false; 
        if(true == fireAMPInstallerRadioButton.isSelected()) 
        {    
           windowsInstallerCheckButtonActionPerformed();
           macInstallerCheckButtonActionPerformed();
        } 
         saveCheck = editor.save(true);
         if(saveCheck)
            JOptionPane.showMessageDialog(this, "Profile saved.");
     }

    
    /**
     * Precondition: url must not be null, because it is trimmed. The check runs on the calling
     * thread and blocks until the connection succeeds, fails or times out after four seconds to
     * connect or to read.
     */
    public URLSTATUS checkURL(String url) {
        
        // INVALID is the default, so input containing "://" and any exception during the check
        // both end as INVALID without further branches.
        URLSTATUS urlCheck = URLSTATUS.INVALID;
        String afterTrimUrl = url.trim();
        if (false == afterTrimUrl.equals(""))
        {
            try {
                if (-1 == afterTrimUrl.indexOf("://"))
                {
                    String modifiedURL = "https://" + afterTrimUrl;
                    // setFollowRedirects is static and applies to every HttpURLConnection in the
                    // JVM; a redirect the library follows to a 200 reply counts as VALID.
                    HttpURLConnection.setFollowRedirects(true);
                    URL obj = new URL(modifiedURL);
                    HttpURLConnection con = (HttpURLConnection) obj.openConnection();
                    con.setConnectTimeout(AcProfileUtils.FOUR_SECONDS_IN_MS);
                    con.setReadTimeout(AcProfileUtils.FOUR_SECONDS_IN_MS);
                    // HEAD asks only for the status line and headers, so the installer body is not
                    // downloaded.
                    con.setRequestMethod("HEAD");
                    // Only 200 is accepted; for example, a 404 or 403 prints the code and gives
                    // INVALID.
                    if (con.getResponseCode() == HttpURLConnection.HTTP_OK)
                    {
                        urlCheck = URLSTATUS.VALID;
                    }
                    else
                    {
                        System.out.println("HttpURLConnection Response: " + con.getResponseCode());
                        urlCheck = URLSTATUS.INVALID;
                    }
                }
            } catch (Exception e) {
                return urlCheck;
            }
        }
        else
        {
            // Whitespace-only input counts as empty because it is trimmed first.
            urlCheck = URLSTATUS.EMPTY;
        }
        return urlCheck;
    }
    
    
    /**
     * Both URLs are checked even in uninstall mode, but only install mode can show a dialog or
     * return false.
     */
    public boolean urlStatusMessage(){
        URLSTATUS macURLStatus = checkURL(macInstallerTextField.getText());
        URLSTATUS windowsURLStatus = checkURL(windowsInstallerTextField.getText());
        String popUpString = "";
        boolean urlCheck = true;
         if(true == fireAMPInstallerRadioButton.isSelected())
        {
            // Saves silently when at least one URL is VALID and the other is VALID or EMPTY.
            if((URLSTATUS.VALID == macURLStatus && URLSTATUS.EMPTY == windowsURLStatus) || (URLSTATUS.EMPTY == macURLStatus && URLSTATUS.VALID == windowsURLStatus) || 
                    (URLSTATUS.VALID == macURLStatus && URLSTATUS.VALID == windowsURLStatus))
            {     
                urlCheck = true;
            }
            else if (URLSTATUS.EMPTY == macURLStatus && URLSTATUS.EMPTY == windowsURLStatus)
            {
                JOptionPane.showMessageDialog(this, "Profile not saved. Both URLs cannot be blank.");
                urlCheck = false;
            }
            else 
            {
               // Every remaining pair has at least one INVALID; for example, Mac INVALID with
               // Windows EMPTY asks about the Mac URL only, and two INVALID statuses ask about
               // both.
               if((URLSTATUS.INVALID == macURLStatus && URLSTATUS.VALID == windowsURLStatus) || (URLSTATUS.INVALID == macURLStatus && URLSTATUS.EMPTY == windowsURLStatus))
                   popUpString = "Mac URL is invalid or cannot be reached. Do you want to save the profile anyway?";
               else if((URLSTATUS.VALID == macURLStatus && URLSTATUS.INVALID == windowsURLStatus) || (URLSTATUS.EMPTY == macURLStatus && URLSTATUS.INVALID == windowsURLStatus))
                   popUpString = "Windows URL is invalid or cannot be reached. Do you want to save the profile anyway?";
               else 
                    popUpString = "Both URLs are invalid or cannot be reached. Do you want to save the profile anyway?";  
               // Only an explicit Yes allows the save; No or closing the dialog returns false.
               if(JOptionPane.showOptionDialog(this, popUpString, "Warning", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null)==JOptionPane.YES_OPTION)    
                   urlCheck = true;
                else 
                   urlCheck = false;
             }
            
        }
        return urlCheck;
    }

    /**
     * Always returns null, so AMPEditor.validatePanels never blocks on this panel; URL checks
     * happen in urlStatusMessage instead.
     */
    public String validatePanel()
    {
        return null;
    }

    public void reset()
    {
        // Selecting the uninstall button does not fire its action listener, so
        // uninstallerActionPerformed is called directly to disable the install controls.
        fireAMPUninstallerRadioButton.setSelected(true);
        uninstallerActionPerformed();
        windowsInstallerTextField.setText("");
        macInstallerTextField.setText("");
        desktopCheckBox.setSelected(false);
        // Default shortcut choices: Start menu and context menu on, desktop off.
        startMenuCheckBox.setSelected(true);
        contextMenuCheckBox.setSelected(true);
        macCheckResultLabel.setText("");
        windowsCheckResultLabel.setText("");
     
    }
    
    protected JButton resetButton;
    protected JButton saveButton; 
    protected JCheckBox desktopCheckBox;
    protected JCheckBox startMenuCheckBox;
    protected JCheckBox contextMenuCheckBox;
    private javax.swing.JLayeredPane jLayeredPane1;
    private javax.swing.JLabel windowsInstallerLabel;
    private javax.swing.JLabel macInstallerLabel;
    private javax.swing.JLabel httpsLabelWin;
    private javax.swing.JLabel httpsLabelMac;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JButton windowsInstallerCheckButton;
    private javax.swing.JButton macInstallerCheckButton;
    private javax.swing.JLabel windowsCheckResultLabel;
    private javax.swing.JLabel macCheckResultLabel;
    public javax.swing.JRadioButton fireAMPInstallerRadioButton;
    public javax.swing.JRadioButton fireAMPUninstallerRadioButton;
    public javax.swing.JTextField windowsInstallerTextField; 
    public javax.swing.JTextField macInstallerTextField;
    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.JLabel headingLabel;
    private javax.swing.JLabel optionsLabel;  
    static int macCheck = 0;
    static int windowsCheck = 0;
    
    
}
