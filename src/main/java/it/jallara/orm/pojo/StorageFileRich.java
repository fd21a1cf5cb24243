/*
 * Subclass of StorageFile that adds nothing beyond its own serialVersionUID.
 */
package it.jallara.orm.pojo;

public class StorageFileRich extends StorageFile {

	private static final long serialVersionUID = 8226195166742344675L;

}
