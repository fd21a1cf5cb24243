package application.orm.pojo;

/**
 * Extends Task with no added fields or methods, only its own serialVersionUID.
 */
public class TaskRich extends Task {

	private static final long serialVersionUID = 3618093889508639103L;

}
