/**
 * Sets the package's default XML namespace, the same one ObjectFactory's element names use.
 */
@XmlSchema(namespace = "http://services.mailbox.integration.quaronor.com/")
package com.quaronor.eai.documentrepository;

import javax.xml.bind.annotation.XmlSchema;
