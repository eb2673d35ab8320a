package repository;
public class RepositoryData { public RepositoryData(command.CommandType t) {} }
