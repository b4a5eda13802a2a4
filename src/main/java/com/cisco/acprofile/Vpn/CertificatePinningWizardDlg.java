/*
 * Runs a three-step Swing wizard that turns a certificate from a local file, a URL or pasted PEM
 * text into pins, each made of the certificate's subject, issuer and public-key hash. Next and
 * Back move a step index, and ShowActivePanelComponents rebuilds the panel tree for that index
 * each time. When the last step is reached, that method parses the certificates through
 * CertificateUtils. It shows one check box per certificate, in the same order as certList, and
 * Finish relies on that order to map ticked boxes back to certificates. Document listeners on the
 * three inputs keep Next enabled only while the chosen input is non-empty, and the pins are read
 * back through GetCertPins.
 */
package com.cisco.acprofile.Vpn;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Also acts as the document listener for its own three text inputs, so every edit in them updates
 * the Next button.
 */
public class CertificatePinningWizardDlg extends javax.swing.JDialog implements DocumentListener {
	/**
	 * These match the item order of certImportOptionsComboBox (0 file, 1 URL, 2 pasted PEM), so
	 * getSelectedIndex can be compared with them directly.
	 */
	private final int CERT_OPTION_LOCAL = 0;
	private final int CERT_OPTION_URL = 1;
	private final int CERT_OPTION_PASTE_PEM = 2;
	
	/**
	 * Current wizard step, moved by Next and Back; the button states set in
	 * ShowActivePanelComponents keep it between 0 and 2.
	 */
	private int		  iCertPanelIndex = 0;
	/**
	 * Step indices compared against iCertPanelIndex to decide which card and which button states
	 * to show.
	 */
	private final int PANEL_CERT_IMPORT_OPTIONS = 0;
	private final int PANEL_CERT_INPUT = 1;
	private final int PANEL_CERT_FINAL = 2;
	
	/**
	 * Certificates parsed on the pin step. Every panel rebuild resets it to null, so it holds data
	 * only while the pin step is shown, and its order matches the check boxes.
	 */
	private List<X509Certificate> certList = null;
	/**
	 * Output filled by Finish. It starts empty in the constructor, so a cancelled or escaped
	 * dialog yields an empty list rather than null.
	 */
	private List<String[]>		  pinCertList = null;
   	
	
	/*
	 * Returns a list of the selected pin certificates where each array <code>String[3]</code> holds
	 * the information for an individual pin certificate. For example , [0]="cert subject" [1]="cert issuer" [2]="public key hash"
	 */
	public List<String[]> GetCertPins() {
		// Returns the live list, not a copy; it gains entries only when Finish is pressed.
		return pinCertList;
	}
	
    /** Creates new form CertificatePinningWizardDlg */
    public CertificatePinningWizardDlg(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Each edit in any of the three inputs runs CheckTextFieldInput, which looks only at the
        // input that matches the current combo choice.
        fileNameTextField.getDocument().addDocumentListener(this);
        urlTextField.getDocument().addDocumentListener(this);
        certText.getDocument().addDocumentListener(this);
        addEscapeKeyListener();
        
        // Created after initComponents; nothing reads or adds to it before Finish.
        pinCertList = new ArrayList<String[]>();
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        stepsPanel = new javax.swing.JPanel();
        stepsLabel = new javax.swing.JLabel();
        stepsUnderline = new javax.swing.JSeparator();
        optionsStep = new javax.swing.JLabel();
        getCertStep = new javax.swing.JLabel();
        pinCertsStep = new javax.swing.JLabel();
        layOutCertPanel = new javax.swing.JPanel();
        optionsPanel = new javax.swing.JPanel();
        optionsPanelLabel = new javax.swing.JLabel();
        optionsPanelContinueLabel = new javax.swing.JLabel();
        certImportOptionsComboBox = new javax.swing.JComboBox();
        importLabel = new javax.swing.JLabel();
        certificateInputPanel = new javax.swing.JPanel();
        localFilePanel = new javax.swing.JPanel();
        localFilelLabel = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        fileNameTextField = new javax.swing.JTextField();
        fileBrowseButton = new javax.swing.JButton();
        urlPanel = new javax.swing.JPanel();
        urlPanelLabel = new javax.swing.JLabel();
        urlLabel = new javax.swing.JLabel();
        urlTextField = new javax.swing.JTextField();
        pasteCertPanel = new javax.swing.JPanel();
        pasteCertLabel = new javax.swing.JLabel();
        certTextScrollPane = new javax.swing.JScrollPane();
        certText = new javax.swing.JTextArea();
        showCertsToPinPanel = new javax.swing.JPanel();
        showCertsToPinPanelLabel = new javax.swing.JLabel();
        CertSelectionScrollPane = new javax.swing.JScrollPane();
        parsedCertsSelectionPanel = new javax.swing.JPanel();
        backBtn = new javax.swing.JButton();
        nextBtn = new javax.swing.JButton();
        cancelBtn = new javax.swing.JButton();
        finishBtn = new javax.swing.JButton();

        // Closing the window only disposes it, so pinCertList stays empty unless Finish ran first.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Certificate Pinning Wizard");

        stepsPanel.setBackground(new java.awt.Color(255, 255, 255));
        stepsPanel.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 1, java.awt.Color.black));

        stepsLabel.setText("Steps");

        optionsStep.setText("1. Import options");

        getCertStep.setText("2. Certificate input");
        // Only the first step label starts enabled; ShowActivePanelComponents enables just the
        // label of the current step.
        getCertStep.setEnabled(false);

        pinCertsStep.setText("3. Pin certificate(s)");
        pinCertsStep.setEnabled(false);

        GroupLayout jPanel5Layout = new GroupLayout(stepsPanel);
        stepsPanel.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(stepsUnderline)
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(stepsLabel)
                            .addComponent(pinCertsStep)
                            .addComponent(optionsStep, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(getCertStep, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(0, 12, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addGap(28, 28, 28)
                .addComponent(stepsLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(stepsUnderline, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(optionsStep)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(getCertStep)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(pinCertsStep)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // CardLayout shows the first card added, so the options panel is visible at start without
        // a call to ShowActivePanelComponents. Later rebuilds replace these three cards with
        // certificateInputPanel alone.
        layOutCertPanel.setLayout(new java.awt.CardLayout());
        layOutCertPanel.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, java.awt.Color.black));

        optionsPanelLabel.setText("This wizard helps you pin certificates. Allowed certificate file formats: DER, PEM, PKCS7");

        optionsPanelContinueLabel.setText("Please choose an import method and select Next to continue.");

        // The item order here must stay in step with CERT_OPTION_LOCAL, CERT_OPTION_URL and
        // CERT_OPTION_PASTE_PEM.
        certImportOptionsComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Certificate file", "Certificate URL", "Paste PEM certificate" }));
        certImportOptionsComboBox.setFocusable(false);
        certImportOptionsComboBox.setMaximumSize(new java.awt.Dimension(126, 20));

        importLabel.setText("Import from:");

        GroupLayout jPanel3Layout = new GroupLayout(optionsPanel);
        optionsPanel.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(optionsPanelLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(optionsPanelContinueLabel, GroupLayout.PREFERRED_SIZE, 453, GroupLayout.PREFERRED_SIZE)
                            .addGroup(jPanel3Layout.createSequentialGroup()
                                .addComponent(importLabel, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(certImportOptionsComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addGap(0, 172, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGap(25, 25, 25)
                .addComponent(optionsPanelLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(optionsPanelContinueLabel)
                .addGap(33, 33, 33)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(certImportOptionsComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(importLabel))
                .addContainerGap(362, Short.MAX_VALUE))
        );

        // The card names given here are never passed to a show call; the visible card follows only
        // from which components remain after a rebuild.
        layOutCertPanel.add(optionsPanel, "card2");

        // Holds the input cards; after a rebuild it holds exactly one card, the one for the
        // current step.
        certificateInputPanel.setLayout(new java.awt.CardLayout());

        localFilelLabel.setText("Select certificate from your local computer and click Next to continue.");

        jLabel1.setText("File name:");

        fileBrowseButton.setText("Browse...");
        fileBrowseButton.setFocusable(false);
        fileBrowseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fileBrowseButtonActionPerformed(evt);
            }
        });

        GroupLayout jPanel7Layout = new GroupLayout(localFilePanel);
        localFilePanel.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel7Layout.createSequentialGroup()
                        .addComponent(fileNameTextField)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(fileBrowseButton))
                    .addGroup(jPanel7Layout.createSequentialGroup()
                        .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(localFilelLabel)
                            .addComponent(jLabel1))
                        .addGap(0, 135, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addGap(25, 25, 25)
                .addComponent(localFilelLabel)
                .addGap(27, 27, 27)
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(fileNameTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(fileBrowseButton))
                .addContainerGap(365, Short.MAX_VALUE))
        );

        certificateInputPanel.add(localFilePanel, "card2");

        urlPanelLabel.setText("Enter the URL to download the certificate and click Next to continue.");

        urlLabel.setText("URL:");

        GroupLayout jPanel9Layout = new GroupLayout(urlPanel);
        urlPanel.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel9Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel9Layout.createSequentialGroup()
                        .addComponent(urlPanelLabel)
                        .addGap(0, 138, Short.MAX_VALUE))
                    .addGroup(jPanel9Layout.createSequentialGroup()
                        .addComponent(urlLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(urlTextField)))
                .addContainerGap())
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel9Layout.createSequentialGroup()
                .addGap(25, 25, 25)
                .addComponent(urlPanelLabel)
                .addGap(27, 27, 27)
                .addGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(urlTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(urlLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(388, Short.MAX_VALUE))
        );

        certificateInputPanel.add(urlPanel, "card3");

        pasteCertLabel.setText("Paste the PEM formatted certificate and click Next to continue.");

        certText.setColumns(20);
        certText.setFont(new java.awt.Font("Tahoma", 0, 11));
        certText.setRows(5);
        certTextScrollPane.setViewportView(certText);

        GroupLayout jPanel11Layout = new GroupLayout(pasteCertPanel);
        pasteCertPanel.setLayout(jPanel11Layout);
        jPanel11Layout.setHorizontalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel11Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(certTextScrollPane)
                    .addComponent(pasteCertLabel, GroupLayout.DEFAULT_SIZE, 467, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel11Layout.setVerticalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel11Layout.createSequentialGroup()
                .addGap(25, 25, 25)
                .addComponent(pasteCertLabel)
                .addGap(27, 27, 27)
                .addComponent(certTextScrollPane, GroupLayout.DEFAULT_SIZE, 408, Short.MAX_VALUE))
        );

        certificateInputPanel.add(pasteCertPanel, "card5");

        layOutCertPanel.add(certificateInputPanel, "card3");

        showCertsToPinPanelLabel.setText("Select certificates to pin and click Finish.");

        CertSelectionScrollPane.setBorder(null);

        // Stacks one check box per parsed certificate vertically. Finish and the box listeners
        // cast every child to JCheckBox, so only check boxes belong here.
        parsedCertsSelectionPanel.setLayout(new javax.swing.BoxLayout(parsedCertsSelectionPanel, javax.swing.BoxLayout.Y_AXIS));
        CertSelectionScrollPane.setViewportView(parsedCertsSelectionPanel);

        GroupLayout jPanel13Layout = new GroupLayout(showCertsToPinPanel);
        showCertsToPinPanel.setLayout(jPanel13Layout);
        jPanel13Layout.setHorizontalGroup(
            jPanel13Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel13Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel13Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel13Layout.createSequentialGroup()
                        .addComponent(showCertsToPinPanelLabel, GroupLayout.PREFERRED_SIZE, 356, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 111, Short.MAX_VALUE))
                    .addComponent(CertSelectionScrollPane))
                .addContainerGap())
        );
        jPanel13Layout.setVerticalGroup(
            jPanel13Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel13Layout.createSequentialGroup()
                .addGap(25, 25, 25)
                .addComponent(showCertsToPinPanelLabel)
                .addGap(18, 18, 18)
                .addComponent(CertSelectionScrollPane, GroupLayout.DEFAULT_SIZE, 406, Short.MAX_VALUE)
                .addContainerGap())
        );

        layOutCertPanel.add(showCertsToPinPanel, "card4");

        backBtn.setText("< Back");
        // Back and Finish start disabled, the same state ShowActivePanelComponents sets for step
        // 0.
        backBtn.setEnabled(false);
        backBtn.setFocusable(false);
        backBtn.setMaximumSize(new java.awt.Dimension(70, 23));
        backBtn.setMinimumSize(new java.awt.Dimension(70, 23));
        backBtn.setPreferredSize(new java.awt.Dimension(70, 23));
        backBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                backBtnActionPerformed(evt);
            }
        });

        nextBtn.setText("Next >");
        nextBtn.setFocusable(false);
        nextBtn.setMaximumSize(new java.awt.Dimension(70, 23));
        nextBtn.setMinimumSize(new java.awt.Dimension(70, 23));
        nextBtn.setPreferredSize(new java.awt.Dimension(70, 23));
        nextBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                nextBtnActionPerformed(evt);
            }
        });

        cancelBtn.setText("Cancel");
        cancelBtn.setFocusable(false);
        cancelBtn.setMaximumSize(new java.awt.Dimension(70, 23));
        cancelBtn.setMinimumSize(new java.awt.Dimension(70, 23));
        cancelBtn.setPreferredSize(new java.awt.Dimension(70, 23));
        cancelBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelBtnActionPerformed(evt);
            }
        });

        finishBtn.setText("Finish");
        finishBtn.setEnabled(false);
        finishBtn.setFocusable(false);
        finishBtn.setMaximumSize(new java.awt.Dimension(70, 23));
        finishBtn.setMinimumSize(new java.awt.Dimension(70, 23));
        finishBtn.setPreferredSize(new java.awt.Dimension(70, 23));
        finishBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                finishBtnActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(stepsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(layOutCertPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(backBtn, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(nextBtn, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(cancelBtn, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(finishBtn, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(layOutCertPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(backBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(nextBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(finishBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cancelBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
            .addComponent(stepsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Sizes the dialog to the preferred sizes of the layouts above.
        pack();
    }// </editor-fold>//GEN-END:initComponents
	
    /**
     * Rebuilds the view for iCertPanelIndex. It empties the card containers, sets the step labels
     * and buttons, places the single card for this step in certificateInputPanel, and places that
     * panel in layOutCertPanel. On the pin step it also parses certificates from the chosen source
     * and adds the check boxes. If the parse fails or finds nothing, a prompt offers a retry: OK
     * returns to the input step by a recursive call, and any other answer disposes the dialog.
     */
    private void ShowActivePanelComponents() {
		// remove all components from the panel tree
		layOutCertPanel.removeAll();
		// Emptying these first lets each call re-add only the card for this step. It also drops
		// check boxes from an earlier parse, so they do not pile up when Back and Next are pressed
		// again.
		certificateInputPanel.removeAll();
		parsedCertsSelectionPanel.removeAll();
		// Reset so a stale list never pairs with new check boxes; only the pin step below assigns
		// it again.
		certList = null;
		
		
		if(PANEL_CERT_IMPORT_OPTIONS == iCertPanelIndex) {
			optionsStep.setEnabled(true);
			getCertStep.setEnabled(false);
			pinCertsStep.setEnabled(false);
			nextBtn.setEnabled(true);
			backBtn.setEnabled(false);
			finishBtn.setEnabled(false);
			
			// On step 0 the options panel sits inside certificateInputPanel, not directly in
			// layOutCertPanel as at start; either way it is the only visible card.
			certificateInputPanel.add(optionsPanel,"OptionsCard");
		}
		else if(PANEL_CERT_INPUT == iCertPanelIndex) {
			optionsStep.setEnabled(false);
			getCertStep.setEnabled(true);
			pinCertsStep.setEnabled(false);
			// Next starts off on the input step and is turned on below only if the chosen input
			// already has text, e.g. after coming Back with a path still filled in.
			nextBtn.setEnabled(false);
			backBtn.setEnabled(true);
			finishBtn.setEnabled(false);
			
			// The combo choice picks which input card to show; it cannot change while this step is
			// visible, because the combo lives on the options card.
			int iselectedPanelIndex = certImportOptionsComboBox.getSelectedIndex();

			if( CERT_OPTION_LOCAL == iselectedPanelIndex) {
				if(!fileNameTextField.getText().isEmpty())
					nextBtn.setEnabled(true);
				
				certificateInputPanel.add(localFilePanel,"BrowseCard");
			}
			else if( CERT_OPTION_URL == iselectedPanelIndex) {
				if(!urlTextField.getText().isEmpty())
					nextBtn.setEnabled(true);
				
				certificateInputPanel.add(urlPanel,"URLCard");
			}
			else if( CERT_OPTION_PASTE_PEM == iselectedPanelIndex) {
				if(!certText.getText().isEmpty())
					nextBtn.setEnabled(true);

				certificateInputPanel.add(pasteCertPanel,"PasteCard");
			}

		}
		else if (PANEL_CERT_FINAL == iCertPanelIndex) {
			optionsStep.setEnabled(false);
			getCertStep.setEnabled(false);
			pinCertsStep.setEnabled(true);
			backBtn.setEnabled(true);
			finishBtn.setEnabled(true);
			// Next stays off on the last step, which keeps the step index from passing 2.
			nextBtn.setEnabled(false);
			
			int iselectedPanelIndex = certImportOptionsComboBox.getSelectedIndex();

			if( CERT_OPTION_LOCAL == iselectedPanelIndex)
			{
				File certFile = new File(fileNameTextField.getText());
				// Parsing runs each time the pin step is entered, so going Back, changing the
				// input and pressing Next parses again from scratch.
				certList = CertificateUtils.GenerateCertChain(certFile);
			}
			else if( CERT_OPTION_URL == iselectedPanelIndex)
			{
				String url = urlTextField.getText();
				if(!url.isEmpty()) {
					// A malformed URL only prints a stack trace and leaves certList null, which
					// leads to the retry prompt below.
					try { certList = CertificateUtils.GenerateCertChain(new URL(url)); } 
					catch (MalformedURLException e) { e.printStackTrace(System.out); }
				}
			}
			else if( CERT_OPTION_PASTE_PEM == iselectedPanelIndex)
			{
				// getBytes with no argument encodes the text with the platform default charset.
				byte[] bpemCert = certText.getText().getBytes();
				if(bpemCert.length > 0) 
					certList = CertificateUtils.GenerateCertChain(bpemCert);
			}

			certificateInputPanel.add(showCertsToPinPanel, "CertPinCard");
			
			// A null list (failed or skipped parse) and an empty list are both treated as failure.
			if(certList != null && !certList.isEmpty()) {
				for(X509Certificate cert: certList)
				{
					JCheckBox certCheckBox = new JCheckBox();
					// Every box starts ticked, so Finish is enabled at first, and pressing it pins
					// every parsed certificate.
					certCheckBox.setSelected(true);
					certCheckBox.setText(cert.getSubjectX500Principal().getName());
					certCheckBox.setFocusable(false);
					// Enables Finish while at least one box is ticked and disables it once the
					// last one is cleared. For example, with three boxes, clearing two keeps
					// Finish on and clearing the third turns it off.
					certCheckBox.addActionListener(new java.awt.event.ActionListener() {
						@Override
						public void actionPerformed(java.awt.event.ActionEvent evt) {
							Component[] componentArray = parsedCertsSelectionPanel.getComponents();
							boolean bEnableFinishBtn = false;
							
							for(Component checkBoxComponent : componentArray  )
							{
								JCheckBox curCertCheckBox = (JCheckBox)checkBoxComponent;
								
								if(curCertCheckBox.isSelected()) {
									bEnableFinishBtn = true;
									break;
								}
							}
							finishBtn.setEnabled(bEnableFinishBtn);
						}
					});
					// Boxes are added in certList order, so box i stands for certList.get(i) in
					// finishBtnActionPerformed.
					this.parsedCertsSelectionPanel.add(certCheckBox);
				}
			}
			else {
				// Puts the pin card on screen before the blocking prompt opens, because the shared
				// add at the end of the method has not run yet.
				layOutCertPanel.add(certificateInputPanel,"CertCard");
				layOutCertPanel.revalidate();
				layOutCertPanel.repaint();

				// Answer 0 is the OK button; Cancel or closing the prompt returns another value,
				// and the wizard is disposed.
				int choice = JOptionPane.showOptionDialog(this,"Failed to get certificate information. Try another time ?","Error",JOptionPane.OK_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE,null,null,null);
				if(0 == choice) 
				{
					iCertPanelIndex = PANEL_CERT_INPUT;
					// Rebuilds the input step with the earlier input still in its field, so Next
					// comes back on and the user can edit and retry.
					ShowActivePanelComponents();
				}
				else 
				{ 
					dispose();
				}
			}
		}	
		
		// certificateInputPanel is the only card left in layOutCertPanel, so CardLayout shows it.
		layOutCertPanel.add(certificateInputPanel,"CertCard");
		
		// with swing the CardLayout may requires rendering, so we need to redraw the components
		layOutCertPanel.revalidate();
		layOutCertPanel.repaint();
	}
    
    private void nextBtnActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_nextBtnActionPerformed
		// The last step disables Next in ShowActivePanelComponents, which keeps this increment
		// from going past step 2.
		iCertPanelIndex++;
		backBtn.setEnabled(true);
		ShowActivePanelComponents();
	}//GEN-LAST:event_nextBtnActionPerformed

	private void backBtnActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_backBtnActionPerformed
		// Back is disabled on step 0, so the index does not drop below 0. Going back from the pin
		// step discards the parsed list, because the rebuild resets certList.
		iCertPanelIndex--;
		// The rebuild below overwrites these values, since it sets every button for the new step.
		nextBtn.setEnabled(true);
		finishBtn.setEnabled(false);
		ShowActivePanelComponents();
	}//GEN-LAST:event_backBtnActionPerformed

	private void finishBtnActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_finishBtnActionPerformed
		// Relies on the boxes being the only children of parsedCertsSelectionPanel and being in
		// certList order, so index i picks the matching certificate.
		Component[] components = parsedCertsSelectionPanel.getComponents();
		
		for(int i=0 ; i < components.length; i++)
		{
			JCheckBox checkbox = (JCheckBox)components[i];
			
			if(checkbox.isSelected()) {
				X509Certificate cert = certList.get(i);
				String certSubject = cert.getSubjectX500Principal().getName();
				String certIssuer = cert.getIssuerX500Principal().getName();
				// The hash comes from CertificateUtils with the SHA512 option, and the string it
				// returns is stored unchanged as the third element of the pin.
				String publicKeyHash = CertificateUtils.GetPublicKeyHash(cert, CertificateUtils.HashAlg.SHA512);
			
				// A pin is kept only when subject, issuer and hash are all non-empty; otherwise
				// that ticked certificate is skipped without any message.
				if(!certSubject.isEmpty() && !certIssuer.isEmpty() && !publicKeyHash.isEmpty()) {
					pinCertList.add(new String[] { certSubject,certIssuer,publicKeyHash });
				}
			}
		}

		// Closes the wizard once every ticked box has been read; the caller then gets the result
		// through GetCertPins.
		dispose();
	}//GEN-LAST:event_finishBtnActionPerformed

	private void cancelBtnActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelBtnActionPerformed
		// Leaves pinCertList untouched, so GetCertPins returns the empty list created in the
		// constructor.
		dispose();
	}//GEN-LAST:event_cancelBtnActionPerformed

	private void fileBrowseButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_browseButtonActionPerformed
		JFileChooser chooser = new JFileChooser();
		// The filter offers the listed certificate extensions first, while the accept-all filter
		// stays available for files with other names.
		FileNameExtensionFilter filter = new FileNameExtensionFilter("X.509 Certificate(*.cer,*.crt,*.pem,*.p7)","cer","crt","pem","p7");
		chooser.setAcceptAllFileFilterUsed(true);
		chooser.setFileFilter(filter);

		if(chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			// Setting the text fires the document listener, which turns Next on because the path
			// is non-empty.
			fileNameTextField.setText(chooser.getSelectedFile().getAbsolutePath());
		}
	}//GEN-LAST:event_browseButtonActionPerformed


    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JScrollPane CertSelectionScrollPane;
    private javax.swing.JButton backBtn;
    private javax.swing.JButton cancelBtn;
    protected javax.swing.JComboBox certImportOptionsComboBox;
    private javax.swing.JTextArea certText;
    private javax.swing.JScrollPane certTextScrollPane;
    private javax.swing.JPanel certificateInputPanel;
    private javax.swing.JButton fileBrowseButton;
    private javax.swing.JTextField fileNameTextField;
    private javax.swing.JButton finishBtn;
    private javax.swing.JLabel getCertStep;
    private javax.swing.JLabel importLabel;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel layOutCertPanel;
    private javax.swing.JPanel localFilePanel;
    private javax.swing.JLabel localFilelLabel;
    private javax.swing.JButton nextBtn;
    private javax.swing.JPanel optionsPanel;
    private javax.swing.JLabel optionsPanelContinueLabel;
    private javax.swing.JLabel optionsPanelLabel;
    private javax.swing.JLabel optionsStep;
    private javax.swing.JPanel parsedCertsSelectionPanel;
    private javax.swing.JLabel pasteCertLabel;
    private javax.swing.JPanel pasteCertPanel;
    private javax.swing.JLabel pinCertsStep;
    private javax.swing.JPanel showCertsToPinPanel;
    private javax.swing.JLabel showCertsToPinPanelLabel;
    private javax.swing.JLabel stepsLabel;
    private javax.swing.JPanel stepsPanel;
    private javax.swing.JSeparator stepsUnderline;
    private javax.swing.JLabel urlLabel;
    private javax.swing.JPanel urlPanel;
    private javax.swing.JLabel urlPanelLabel;
    private javax.swing.JTextField urlTextField;
    // End of variables declaration//GEN-END:variables

	@Override
	public void insertUpdate(DocumentEvent e) {
		// All three document callbacks run the same check, so typing, deleting and attribute
		// changes all update Next.
		CheckTextFieldInput();	
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		CheckTextFieldInput();
		
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		CheckTextFieldInput();
		
	}

	/**
	 * Binds Escape to dispose the dialog, which acts like Cancel and leaves no pins.
	 */
	private void addEscapeKeyListener() {
		//Declare the Escape(VK_ESCAPE) keystroke
		KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		ActionListener escListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		};
		// WHEN_IN_FOCUSED_WINDOW makes the binding fire whichever component inside the dialog has
		// focus.
		this.rootPane.registerKeyboardAction(escListener,stroke,JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	/**
	 * Enables Next exactly when the input for the current combo choice is non-empty. For example,
	 * with the URL choice, clearing the URL field to zero characters disables Next, and typing one
	 * character enables it again. Edits to the other two inputs still call this method but do not
	 * change its result.
	 */
	private void CheckTextFieldInput() {
		
		// The cases are final int fields set to constants, which Java allows as case labels. Any
		// other index, such as -1 when nothing is selected, leaves Next unchanged.
		switch(certImportOptionsComboBox.getSelectedIndex()){
		case CERT_OPTION_LOCAL:
			nextBtn.setEnabled(!fileNameTextField.getText().isEmpty());
			break;
		case CERT_OPTION_URL:
			nextBtn.setEnabled(!urlTextField.getText().isEmpty());
			break;
		case CERT_OPTION_PASTE_PEM:
			nextBtn.setEnabled(!certText.getText().isEmpty());
			break;
		}
	}
}
