/*
 * Narrows a FileNameExtensionFilter so that it also rejects the files userconfiguration.xml and
 * internalconfiguration.xml. The description and the extension check are delegated to the wrapped
 * filter.
 */
package com.cisco.acprofile.Layer2;

import java.io.File;

import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

public class NAMFileFilter extends FileFilter
{
	private FileNameExtensionFilter fileNameFilter = null;
	
	NAMFileFilter(String description, String... extensions)
	{
		fileNameFilter = new FileNameExtensionFilter(description, extensions);
	}
	
	@Override
	public String getDescription()
	{
		return fileNameFilter.getDescription();
	}

	@Override
	public boolean accept(File file)
	{
		// The name is lower-cased first, so UserConfiguration.XML is rejected as well.
		return fileNameFilter.accept(file) && notSpecialName(file.getName().toLowerCase());
	}
	
	private boolean notSpecialName(String name)
	{
		return !(name.equals("userconfiguration.xml") || name.equals("internalconfiguration.xml"));
	}

	private NAMFileFilter()
	{
	}
}
