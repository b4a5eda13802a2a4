/*
 * A Swing panel for certificate enrollment settings. One master checkbox turns on or off every
 * other input on the panel. The CA URL text adds a second gate: the challenge-password checkbox
 * and the thumbprint field are enabled only while the master box is checked and the CA URL is not
 * empty. The constructor builds the controls and lays them out with GroupLayout. Other code reads
 * and writes the values through the public component fields. reset() puts every input back to the
 * state the constructor leaves it in.
 */
package com.cisco.acprofile.Vpn;

import com.cisco.acprofile.AcGlobals;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * The panel holds no model of its own; the Swing components are the only state. Callers move
 * values in and out through the public fields, and reset() clears them. Because enabled states are
 * driven by listeners, the order in which callers set values matters: see
 * CECheckBoxItemStateChanged and CAURLTextFieldFocusLost.
 */
public class CertificateEnrollmentPanel extends JPanel {

    /**
     * Inner panel that holds every control. This outer panel only positions it, at its preferred
     * width against the left edge, and lets it fill the height.
     */
    private JPanel certificateEnrollmentPanel;
    private JLabel ASCEPHLabel;
    /**
     * The inputs are public and the labels private, so code outside this class can read and set
     * values directly. Setting a value in code does not go through the layout or validation here,
     * so it must stay consistent with the enablement rules in the handlers below.
     */
    public  JTextField ASCEPHTextField;
    private JLabel CADLabel;
    public  JTextField CADTextField;
    private JLabel CAURLLabel;
    /**
     * Its content gates PFCPCheckBox and the thumbprint controls. That gate is re-evaluated only
     * on focus loss or when CECheckBox changes state, not on every keystroke or on setText from
     * code.
     */
    public  JTextField CAURLTextField;
    private JLabel CCLabel;
    private JLabel CCTTLabel;
    /**
     * Master switch. It is the only control created enabled, and its item listener enables or
     * disables every other control on the panel to match its state.
     */
    public  JCheckBox CECheckBox;
    private JLabel CETLabel;
    public  JTextField CETTextField;
    /**
     * Raw type in the declaration, while initComponents builds it with a diamond and gives it a
     * String model. getSelectedItem therefore returns Object, and callers must cast it to String.
     */
    public  JComboBox CISComboBox;
    private JLabel CertImportLabel;
    private JLabel CityLabel;
    public  JTextField CityTextField;
    private JLabel CompanyLabel;
    public  JTextField CompanyTextField;
    private JLabel CountryLabel;
    public  JTextField CountryTextField;
    public  JCheckBox DGCBCheckBox;
    private JLabel DepartmentLabel;
    public  JTextField DepartmentTextField;
    private JLabel DomainLabel;
    public  JTextField DomainTextField;
    private JLabel EmailLabel;
    public  JTextField EmailTextField;
    private JLabel GMLabel;
    public  JTextField GNTextField;
    private JLabel InitialsLabel;
    public  JTextField InitialsTextField;
    private JLabel KSLabel;
    public  JTextField KSTextField;
    private JLabel NameLabel;
    public  JTextField NameTextField;
    /**
     * Enabled only when CECheckBox is selected and CAURLTextField is non-empty, as computed in
     * CAURLTextFieldFocusLost. The same rule applies to ThumbprintLabel and ThumbprintTextField.
     */
    public  JCheckBox PFCPCheckBox;
    private JLabel QDNLabel;
    public  JTextField QDNTextField;
    private JLabel QGENLabel;
    public  JTextField QGENTextField;
    public  JCheckBox RACDCheckBox;
    private JLabel SNLabel;
    public  JTextField SNTextField;
    private JLabel SSPLabel;
    public  JTextField SSPTextField;
    private JLabel SSTLabel;
    public  JTextField SSTTextField;
    private JLabel ThumbprintLabel;
    public  JTextField ThumbprintTextField;
    private JLabel TitleLabel;
    public  JTextField TitleTextField;
    private JLabel UNLabel;
    public  JTextField UNTextField;


    /**
     * All work happens in initComponents. No values are loaded here, so a new panel starts in the
     * same state that reset() produces.
     */
    public CertificateEnrollmentPanel() {
        initComponents();
    }

    /**
     * Creates every component first, then configures each one, and finally builds both layouts.
     * Every control must exist before the GroupLayout calls reference it, which is why all the
     * constructions come before any layout code.
     */
    private void initComponents() {
        // Every component is constructed before any listener is attached. The anonymous listeners
        // call handlers that touch many fields, so all of those fields must be non-null before any
        // event can fire.
        certificateEnrollmentPanel = new JPanel();
        CECheckBox = new JCheckBox();
        CETLabel = new JLabel();
        CETTextField = new JTextField();
        ASCEPHLabel = new JLabel();
        ASCEPHTextField = new JTextField();
        CAURLLabel = new JLabel();
        CAURLTextField = new JTextField();
        PFCPCheckBox = new JCheckBox();
        CertImportLabel = new JLabel();
        CISComboBox = new JComboBox<>();
        ThumbprintLabel = new JLabel();
        ThumbprintTextField = new JTextField();
        CCLabel = new JLabel();
        CCTTLabel = new JLabel();
        NameLabel = new JLabel();
        NameTextField = new JTextField();
        QGENLabel = new JLabel();
        QGENTextField = new JTextField();
        DepartmentLabel = new JLabel();
        DepartmentTextField = new JTextField();
        QDNLabel = new JLabel();
        QDNTextField = new JTextField();
        CompanyLabel = new JLabel();
        CompanyTextField = new JTextField();
        CityLabel = new JLabel();
        CityTextField = new JTextField();
        SSTLabel = new JLabel();
        SSTTextField = new JTextField();
        TitleLabel = new JLabel();
        TitleTextField = new JTextField();
        SSPLabel = new JLabel();
        SSPTextField = new JTextField();
        CADLabel = new JLabel();
        CADTextField = new JTextField();
        CountryLabel = new JLabel();
        CountryTextField = new JTextField();
        KSLabel = new JLabel();
        KSTextField = new JTextField();
        EmailLabel = new JLabel();
        EmailTextField = new JTextField();
        DGCBCheckBox = new JCheckBox();
        DomainLabel = new JLabel();
        DomainTextField = new JTextField();
        SNLabel = new JLabel();
        SNTextField = new JTextField();
        GMLabel = new JLabel();
        GNTextField = new JTextField();
        UNLabel = new JLabel();
        UNTextField = new JTextField();
        InitialsLabel = new JLabel();
        InitialsTextField = new JTextField();
        RACDCheckBox = new JCheckBox();
        
        // Both the outer panel and the inner panel take the same background from VpnProfileEditor.
        // This keeps the gap the outer layout leaves around the inner panel the same color.
        setBackground(VpnProfileEditor.getBackgroundColor());
        certificateEnrollmentPanel.setBackground(VpnProfileEditor.getBackgroundColor());

        // Checkboxes paint their own background, so each one is given the editor color explicitly.
        // Otherwise it would show the look-and-feel default as a patch on the panel.
        CECheckBox.setBackground(VpnProfileEditor.getBackgroundColor());
        CECheckBox.setText("Certificate Enrollment");
        // ItemListener rather than ActionListener. Item events also fire when setSelected changes
        // the state from code, so loading a profile by selecting this box also enables the
        // dependent controls. Setting it to the state it already has fires nothing.
        CECheckBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent itemEvent) {
                CECheckBoxItemStateChanged(itemEvent);
            }
        });

        CETLabel.setBackground(VpnProfileEditor.getBackgroundColor());
        CETLabel.setText("Certificate Expiration Threshold (days)");
        // Every dependent control starts disabled to match the unchecked master box. The item
        // listener fires only on a change, so this starting state has to be set here rather than
        // left to the handler.
        CETLabel.setEnabled(false);

        CETTextField.setEnabled(false);

        ASCEPHLabel.setText("Automatic SCEP Host");
        ASCEPHLabel.setEnabled(false);

        ASCEPHTextField.setEnabled(false);
        ASCEPHTextField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                ASCEPHTextFieldActionPerformed(actionEvent);
            }
        });

        CAURLLabel.setText("CA URL");
        CAURLLabel.setEnabled(false);

        CAURLTextField.setEnabled(false);
        // Focus loss is the trigger for recomputing the thumbprint and challenge-password
        // enablement. Typing a URL and then clicking another field enables them. Typing and then
        // saving without moving focus does not re-evaluate.
        CAURLTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent focusEvent) {
                CAURLTextFieldFocusLost(focusEvent);
            }
        });
        PFCPCheckBox.setBackground(VpnProfileEditor.getBackgroundColor());
        PFCPCheckBox.setText("Prompt For Challenge Password");
        PFCPCheckBox.setEnabled(false);
        CertImportLabel.setBackground(VpnProfileEditor.getBackgroundColor());
        CertImportLabel.setText("Certificate Import Store:");
        CertImportLabel.setEnabled(false);

        // The items are plain strings. reset() selects "All" by equal text, so renaming an item
        // here means changing reset() too. On this non-editable combo, a string not found in the
        // model leaves the current selection as it is. DefaultComboBoxModel selects the first
        // item, "All", from the start.
        CISComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "All", "Machine", "User" }));
        CISComboBox.setEnabled(false);
        CISComboBox.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CISComboBoxActionPerformed(evt);
            }
        });        

        ThumbprintLabel.setText("CA Thumbprint");
        ThumbprintLabel.setEnabled(false);

        ThumbprintTextField.setEnabled(false);

        CCLabel.setText("Certificate Contents:");       
        CCLabel.setEnabled(false);

        // Hint shown next to the Certificate Contents heading. %USER% and %MACHINEID% are
        // placeholders the user types literally into the content fields below; nothing in this
        // panel expands them.
        CCTTLabel.setText("(Example: %USER% for user name, %MACHINEID% for machine ID)");
        CCTTLabel.setEnabled(false);

        NameLabel.setText("Name (CN)");
        NameLabel.setEnabled(false);

        NameTextField.setEnabled(false);

        QGENLabel.setText("Qualifier (GEN)");
        QGENLabel.setEnabled(false);

        QGENTextField.setEnabled(false);

        DepartmentLabel.setText("Department (OU)");
        DepartmentLabel.setEnabled(false);

        DepartmentTextField.setEnabled(false);

        QDNLabel.setText("Qualifier (DN)");
        QDNLabel.setEnabled(false);

        // HTML tooltip with two paragraphs describing the same two placeholders as CCTTLabel. The
        // <html> prefix is what makes Swing render the markup instead of showing the tags.
        QDNTextField.setToolTipText("<html><p>Use %USER% to fill the attribute with the username used for authentication.</p> Use %MACHINEID% to fill the attribute with the device serial number or IMEI of the client.</html>");
        QDNTextField.setEnabled(false);
        QDNTextField.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                QDNTextFieldActionPerformed(evt);
            }
        });

        CompanyLabel.setText("Company (O)");
        CompanyLabel.setEnabled(false);

        CompanyTextField.setEnabled(false);

        CityLabel.setText("City (L)");
        CityLabel.setEnabled(false);

        CityTextField.setEnabled(false);

        SSTLabel.setText("State (ST)");
        SSTLabel.setEnabled(false);

        SSTTextField.setEnabled(false);

        TitleLabel.setText("Title (T)");
        TitleLabel.setEnabled(false);

        TitleTextField.setEnabled(false);

        SSPLabel.setText("State (SP)");
        SSPLabel.setEnabled(false);

        SSPTextField.setEnabled(false);

        CADLabel.setText("CA Domain");
        CADLabel.setEnabled(false);

        CADTextField.setEnabled(false);

        CountryLabel.setText("Country (C)");
        CountryLabel.setEnabled(false);

        CountryTextField.setEnabled(false);

        KSLabel.setText("Key Size");
        KSLabel.setEnabled(false);

        KSTextField.setEnabled(false);

        EmailLabel.setText("Email (EA)");
        EmailLabel.setEnabled(false);

        EmailTextField.setEnabled(false);

        DGCBCheckBox.setBackground(VpnProfileEditor.getBackgroundColor());
        DGCBCheckBox.setText("Display Get Certificate Button");
        DGCBCheckBox.setEnabled(false);

        DomainLabel.setText("Domain (DC)");
        DomainLabel.setEnabled(false);

        DomainTextField.setEnabled(false);

        SNLabel.setText("SurName (SN)");
        SNLabel.setEnabled(false);

        SNTextField.setEnabled(false);

        GMLabel.setText("GivenName (GN)");
        GMLabel.setEnabled(false);

        GNTextField.setEnabled(false);

        UNLabel.setText("UnstructName (N)");
        UNLabel.setEnabled(false);

        UNTextField.setEnabled(false);

        InitialsLabel.setText("Initials (I)");
        InitialsLabel.setEnabled(false);

        InitialsTextField.setEnabled(false);

        RACDCheckBox.setBackground(VpnProfileEditor.getBackgroundColor());
        // The <html> text with <br> wraps the label onto two lines. The vertical layout gives this
        // checkbox a fixed height of 26 and the horizontal layout a fixed width of 231, so the two
        // lines fit beside DomainTextField.
        RACDCheckBox.setText("<html>Require biometric or device<br>protection: Apple iOS and Android devices</html>");
        RACDCheckBox.setToolTipText("");
        RACDCheckBox.setEnabled(false);
        RACDCheckBox.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RACDCheckBoxActionPerformed(evt);
            }
        });

        // The inner layout arranges a header block (master box, threshold, SCEP host, CA URL,
        // import store, challenge password, thumbprint) above two columns of certificate content
        // fields. Each column has labels in one group and fields in the next, so fields line up
        // after the widest label in their column.
        GroupLayout certificateEnrollmentPanelLayout = new GroupLayout(certificateEnrollmentPanel);
        certificateEnrollmentPanel.setLayout(certificateEnrollmentPanelLayout);
        // The horizontal group puts two sequences in parallel. The first holds the checkbox rows,
        // with the master box indented 28 pixels and its dependents 49, so they read as nested
        // under it. The second holds everything else, followed by a fixed 60 pixel right margin.
        certificateEnrollmentPanelLayout.setHorizontalGroup(
            certificateEnrollmentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(certificateEnrollmentPanelLayout.createSequentialGroup()
                .addGroup(certificateEnrollmentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(certificateEnrollmentPanelLayout.createSequentialGroup()
                        .addGap(49, 49, 49)
                        .addComponent(CETLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(CETTextField, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE))
                    .addGroup(certificateEnrollmentPanelLayout.createSequentialGroup()
                        .addGap(49, 49, 49)
                        .addComponent(PFCPCheckBox))
                    .addGroup(certificateEnrollmentPanelLayout.createSequentialGroup()
                        .addGap(28, 28, 28)
                        .addComponent(CECheckBox)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(certificateEnrollmentPanelLayout.createSequentialGroup()
                .addGroup(certificateEnrollmentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(certificateEnrollmentPanelLayout.createSequentialGroup()
                        .addGap(49, 49, 49)
                        .addGroup(certificateEnrollmentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(ASCEPHLabel)
                            .addComponent(CAURLLabel)
                            .addComponent(ThumbprintLabel, GroupLayout.DEFAULT_SIZE, 101, Short.MAX_VALUE))
                        .addGap(5, 5, 5)
                        .addGroup(certificateEnrollmentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(ThumbprintTextField, GroupLayout.PREFERRED_SIZE, 356, GroupLayout.PREFERRED_SIZE)
                            .addGroup(certificateEnrollmentPanelLayout.createSequentialGroup()
                                .addGroup(certificateEnrollmentPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                    .addComponent(ASCEPHTextField, GroupLayout.Alignment.LEADING)
                                    .addComponent(CAURLTextField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 195, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(certificateEnrollmentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(CertImportLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(CISComboBox, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)))))
                    .addGroup(certificateEnrollmentPanelLayout.createSequentialGroup()
                        .addGap(49, 49, 49)
                        .addComponent(CCLabel)
                        .addGap(18, 18, 18)
                        .addComponent(CCTTLabel, GroupLayout.PREFERRED_SIZE, 343, Short.MAX_VALUE))
                    .addGroup(certificateEnrollmentPanelLayout.createSequentialGroup()
                        .addGap(59, 59, 59)
                        .addGroup(certificateEnrollmentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(GMLabel)
                            .addComponent(SNLabel)
                            .addComponent(SSTLabel)
                            .addComponent(CompanyLabel)
                            .addGroup(certificateEnrollmentPanelLayout.createSequentialGroup()
                                .addGroup(certificateEnrollmentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(certificateEnrollmentPanelLayout.createSequentialGroup()
                                        .addGroup(certificateEnrollmentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(InitialsLabel)
                                            .addComponent(UNLabel)
                                            .addComponent(DepartmentLabel)
                                            .addComponent(NameLabel)
                                            .addComponent(EmailLabel)
                                            .addComponent(DomainLabel))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(certificateEnrollmentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addGroup(certificateEnrollmentPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                .addComponent(UNTextField, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE)
                                                .addGroup(GroupLayout.Alignment.LEADING, certificateEnrollmentPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                    .addComponent(GNTextField, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE)
                                                    .addGroup(GroupLayout.Alignment.LEADING, certificateEnrollmentPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                        .addComponent(SNTextField, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE)
                                                        .addGroup(GroupLayout.Alignment.LEADING, certificateEnrollmentPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                            .addComponent(DomainTextField, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE)
                                                            .addGroup(GroupLayout.Alignment.LEADING, certificateEnrollmentPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                                .addComponent(EmailTextField, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE)
                                                                .addGroup(GroupLayout.Alignment.LEADING, certificateEnrollmentPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                                    .addComponent(CountryTextField, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE)
                                                                    .addGroup(GroupLayout.Alignment.LEADING, certificateEnrollmentPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                                        .addComponent(SSPTextField, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE)
                                                                        .addGroup(GroupLayout.Alignment.LEADING, certificateEnrollmentPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                                            .addComponent(SSTTextField, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE)
                                                                            .addGroup(GroupLayout.Alignment.LEADING, certificateEnrollmentPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                                                .addComponent(CompanyTextField, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE)
                                                                                .addGroup(GroupLayout.Alignment.LEADING, certificateEnrollmentPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(DepartmentTextField, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE)
                                                                                        .addComponent(NameTextField, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE)))))))))))
                                            .addComponent(InitialsTextField, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE)))
                                    .addComponent(SSPLabel)
                                    .addComponent(CountryLabel))
                                .addGap(27, 27, 27)
                                .addGroup(certificateEnrollmentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(certificateEnrollmentPanelLayout.createSequentialGroup()
                                        .addComponent(QDNLabel)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(QDNTextField, GroupLayout.DEFAULT_SIZE, 137, Short.MAX_VALUE))
                                    .addGroup(GroupLayout.Alignment.TRAILING, certificateEnrollmentPanelLayout.createSequentialGroup()
                                        .addGroup(certificateEnrollmentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(CityLabel)
                                            .addComponent(TitleLabel)
                                            .addComponent(CADLabel)
                                            .addComponent(KSLabel))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 35, Short.MAX_VALUE)
                                        .addGroup(certificateEnrollmentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(KSTextField, GroupLayout.PREFERRED_SIZE, 136, GroupLayout.PREFERRED_SIZE)
                                            .addGroup(GroupLayout.Alignment.TRAILING, certificateEnrollmentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                .addComponent(TitleTextField)
                                                .addComponent(CityTextField, GroupLayout.DEFAULT_SIZE, 136, Short.MAX_VALUE))
                                            .addComponent(CADTextField, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 136, GroupLayout.PREFERRED_SIZE)))
                                    .addGroup(certificateEnrollmentPanelLayout.createSequentialGroup()
                                        .addGroup(certificateEnrollmentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(DGCBCheckBox)
                                            .addGroup(certificateEnrollmentPanelLayout.createSequentialGroup()
                                                .addComponent(QGENLabel)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(QGENTextField, GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE))
                                            .addComponent(RACDCheckBox, GroupLayout.PREFERRED_SIZE, 231, GroupLayout.PREFERRED_SIZE))
                                        .addGap(0, 0, Short.MAX_VALUE)))))))
                .addGap(60, 60, 60))
        );
        // The vertical order pairs one left-column and one right-column field per row. From the
        // top: Name with Qualifier (GEN), Department with Qualifier (DN), Company with City, State
        // (ST) with Title, State (SP) with CA Domain, Country with Key Size, Email with the Get
        // Certificate box, and Domain with the biometric box. SN, GN, UN and Initials stand alone.
        // Rows use BASELINE alignment so label text lines up with field text.
        certificateEnrollmentPanelLayout.setVerticalGroup(
            certificateEnrollmentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(certificateEnrollmentPanelLayout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addComponent(CECheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(certificateEnrollmentPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(CETLabel)
                    .addComponent(CETTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(CertImportLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(certificateEnrollmentPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(ASCEPHLabel)
                    .addComponent(ASCEPHTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(CISComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(certificateEnrollmentPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(CAURLLabel)
                    .addComponent(CAURLTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(PFCPCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(certificateEnrollmentPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(ThumbprintTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(ThumbprintLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(certificateEnrollmentPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(CCLabel)
                    .addComponent(CCTTLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(certificateEnrollmentPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(NameLabel)
                    .addComponent(NameTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(QGENLabel)
                    .addComponent(QGENTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(certificateEnrollmentPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(DepartmentLabel)
                    .addComponent(DepartmentTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(QDNLabel)
                    .addComponent(QDNTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(certificateEnrollmentPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(CompanyLabel)
                    .addComponent(CompanyTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(CityLabel)
                    .addComponent(CityTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(certificateEnrollmentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(SSTLabel)
                    .addGroup(certificateEnrollmentPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(SSTTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(TitleLabel)
                        .addComponent(TitleTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(certificateEnrollmentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(SSPLabel)
                    .addGroup(certificateEnrollmentPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(SSPTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(CADLabel)
                        .addComponent(CADTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(certificateEnrollmentPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(certificateEnrollmentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(CountryLabel)
                        .addGroup(certificateEnrollmentPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(CountryTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(KSLabel)))
                    .addComponent(KSTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(certificateEnrollmentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(EmailLabel)
                    .addGroup(certificateEnrollmentPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(EmailTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(DGCBCheckBox)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(certificateEnrollmentPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(DomainLabel)
                    .addComponent(DomainTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(RACDCheckBox, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(certificateEnrollmentPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(SNLabel)
                    .addComponent(SNTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(certificateEnrollmentPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(GMLabel)
                    .addComponent(GNTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(certificateEnrollmentPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(UNLabel)
                    .addComponent(UNTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(certificateEnrollmentPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(InitialsLabel)
                    .addComponent(InitialsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(77, Short.MAX_VALUE))
        );

      // Outer layout. A default container gap on the left, the inner panel at its preferred width,
      // and a gap on the right that can grow to Short.MAX_VALUE absorb extra width, so widening
      // the window does not stretch the fields. Vertically the inner panel fills the full height.
      GroupLayout layout = new GroupLayout(this);
      this.setLayout(layout);
      layout.setHorizontalGroup(
          layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addGroup(layout.createSequentialGroup()
                  .addContainerGap()
                  .addComponent(certificateEnrollmentPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );
      layout.setVerticalGroup(
          layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addComponent(certificateEnrollmentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      ); 
    }       

    /**
     * Runs for both user clicks and setSelected calls that change the state. A checkbox item event
     * is either SELECTED or DESELECTED, so exactly one of the two branches below runs, and it sets
     * every dependent control to the new state.
     */
    private void CECheckBoxItemStateChanged(ItemEvent evt) {
      // This branch also enables PFCPCheckBox and the thumbprint controls unconditionally. The
      // CAURLTextFieldFocusLost call at the end then narrows them again to the CA URL rule.
      if (evt.getStateChange() == ItemEvent.SELECTED) {
          CETLabel.setEnabled(true);
          CertImportLabel.setEnabled(true);
          CETTextField.setEnabled(true);
          CISComboBox.setEnabled(true);
          ASCEPHLabel.setEnabled(true);
          ASCEPHTextField.setEnabled(true);
          CAURLLabel.setEnabled(true);
          CAURLTextField.setEnabled(true);
          PFCPCheckBox.setEnabled(true);
          ThumbprintLabel.setEnabled(true);
          ThumbprintTextField.setEnabled(true);
          CCLabel.setEnabled(true);
          CCTTLabel.setEnabled(true);
          NameLabel.setEnabled(true);
          NameTextField.setEnabled(true);
          DepartmentLabel.setEnabled(true);
          DepartmentTextField.setEnabled(true);
          CompanyLabel.setEnabled(true);
          CompanyTextField.setEnabled(true);
          SSTLabel.setEnabled(true);
          SSTTextField.setEnabled(true);
          SSPLabel.setEnabled(true);
          SSPTextField.setEnabled(true);
          CountryLabel.setEnabled(true);
          CountryTextField.setEnabled(true);
          EmailLabel.setEnabled(true);
          EmailTextField.setEnabled(true);
          DomainLabel.setEnabled(true);
          SNLabel.setEnabled(true);
          GMLabel.setEnabled(true);
          UNLabel.setEnabled(true);          
          InitialsLabel.setEnabled(true);
          QGENLabel.setEnabled(true);
          QDNLabel.setEnabled(true);
          CityLabel.setEnabled(true);
          DomainTextField.setEnabled(true);
          SNTextField.setEnabled(true);
          GNTextField.setEnabled(true);
          UNTextField.setEnabled(true);
          InitialsTextField.setEnabled(true);
          QGENTextField.setEnabled(true);
          QDNTextField.setEnabled(true);
          CityTextField.setEnabled(true);
          TitleLabel.setEnabled(true);
          KSLabel.setEnabled(true);
          DGCBCheckBox.setEnabled(true);
          RACDCheckBox.setEnabled(true);
          TitleTextField.setEnabled(true);
          KSTextField.setEnabled(true);
          CADLabel.setEnabled(true);
          CADTextField.setEnabled(true);
      }
      // Mirror of the SELECTED branch. The two lists name the same controls, so a control added to
      // one must be added to the other, or it will be left stuck enabled or disabled.
      if (evt.getStateChange() == ItemEvent.DESELECTED) {
          CETLabel.setEnabled(false);
          CertImportLabel.setEnabled(false);
          CETTextField.setEnabled(false);
          CISComboBox.setEnabled(false);
          ASCEPHLabel.setEnabled(false);
          ASCEPHTextField.setEnabled(false);
          CAURLLabel.setEnabled(false);
          CAURLTextField.setEnabled(false);
          PFCPCheckBox.setEnabled(false);
          ThumbprintLabel.setEnabled(false);
          ThumbprintTextField.setEnabled(false);
          CCLabel.setEnabled(false);
          CCTTLabel.setEnabled(false);
          NameLabel.setEnabled(false);
          NameTextField.setEnabled(false);
          DepartmentLabel.setEnabled(false);
          DepartmentTextField.setEnabled(false);
          CompanyLabel.setEnabled(false);
          CompanyTextField.setEnabled(false);
          SSTLabel.setEnabled(false);
          SSTTextField.setEnabled(false);
          SSPLabel.setEnabled(false);
          SSPTextField.setEnabled(false);
          CountryLabel.setEnabled(false);
          CountryTextField.setEnabled(false);
          EmailLabel.setEnabled(false);
          EmailTextField.setEnabled(false);
          DomainLabel.setEnabled(false);
          SNLabel.setEnabled(false);
          GMLabel.setEnabled(false);
          UNLabel.setEnabled(false);          
          InitialsLabel.setEnabled(false);
          QGENLabel.setEnabled(false);
          QDNLabel.setEnabled(false);
          CityLabel.setEnabled(false);
          DomainTextField.setEnabled(false);
          SNTextField.setEnabled(false);
          GNTextField.setEnabled(false);
          UNTextField.setEnabled(false);
          InitialsTextField.setEnabled(false);
          QGENTextField.setEnabled(false);
          QDNTextField.setEnabled(false);
          CityTextField.setEnabled(false);
          TitleLabel.setEnabled(false);
          KSLabel.setEnabled(false);
          DGCBCheckBox.setEnabled(false);
          RACDCheckBox.setEnabled(false);
          TitleTextField.setEnabled(false);
          KSTextField.setEnabled(false);
          CADLabel.setEnabled(false);
          CADTextField.setEnabled(false);
      }
      CAURLTextFieldFocusLost(null);
  }
    /**
     * Recomputes the three CA-URL-dependent controls from the current text and the master box. The
     * test is on raw length, so a URL of a single space counts as filled and enables them. The
     * FocusEvent is ignored, which is what lets CECheckBoxItemStateChanged call it with null.
     */
    private void CAURLTextFieldFocusLost(FocusEvent evt) {
      // Both conditions are needed. With the master box off, a leftover CA URL must not re-enable
      // these controls when the field loses focus. With the box on but the URL cleared, they are
      // disabled again.
      if (CAURLTextField.getText().length()>0&&CECheckBox.isSelected()){
          PFCPCheckBox.setEnabled(true);
          ThumbprintLabel.setEnabled(true);
          ThumbprintTextField.setEnabled(true);
      }
      else {
          PFCPCheckBox.setEnabled(false);
          ThumbprintLabel.setEnabled(false);
          ThumbprintTextField.setEnabled(false);
      }
  }
    private void CISComboBoxActionPerformed(ActionEvent evt) {
    }

    private void ASCEPHTextFieldActionPerformed(ActionEvent evt) {
    }

    private void QDNTextFieldActionPerformed(ActionEvent evt) {
    }

    private void RACDCheckBoxActionPerformed(ActionEvent evt) {
    }

    /**
     * Restores every input to its starting state: all checkboxes unchecked, every text field
     * empty, and the import store set to "All". Enabled states follow from unchecking the master
     * box through its item listener, not from code here.
     */
    public void reset() {
        AcGlobals.debugMsg("CertificateEnrollmentPanel.reset()");

        // Cleared first. If the box was checked, the resulting DESELECTED event disables every
        // dependent control before their values are wiped. If it was already unchecked, no event
        // fires and the controls are already disabled.
        CECheckBox.setSelected(false);
        CETTextField.setText("");
        // Must match the model string "All" exactly, including case. See the comment where the
        // combo's model is set.
        CISComboBox.setSelectedItem("All");
        ASCEPHTextField.setText("");
        // Clearing the CA URL does not fire the focus handler. The thumbprint and
        // challenge-password controls stay disabled here only because the master box was unchecked
        // above.
        CAURLTextField.setText("");
        PFCPCheckBox.setSelected(false);
        ThumbprintTextField.setText("");
        NameTextField.setText("");
        DepartmentTextField.setText("");
        CompanyTextField.setText("");
        SSTTextField.setText("");
        SSPTextField.setText("");
        CountryTextField.setText("");
        EmailTextField.setText("");
        DomainTextField.setText("");
        SNTextField.setText("");
        GNTextField.setText("");
        UNTextField.setText("");
        InitialsTextField.setText("");
        QGENTextField.setText("");
        QDNTextField.setText("");
        CityTextField.setText("");
        TitleTextField.setText("");
        CADTextField.setText("");
        KSTextField.setText("");
        // The last two checkboxes have no state-driven listeners, so unchecking them affects
        // nothing else. RACDCheckBox has an action listener, but setSelected in code does not fire
        // action events.
        DGCBCheckBox.setSelected(false);
        RACDCheckBox.setSelected(false);
    }

}
