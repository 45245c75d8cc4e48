/*
 * Builds the MyBatis configuration in code: a pooled H2 data source, type aliases for the model
 * beans and the statements of an XML mapper resource, then runs the schema script on a session of
 * its own. The script runs on every construction, so it has to succeed against a database whose
 * tables already exist. Callers then open sessions with getSqlSession and close them with
 * releaseSqlSession.
 */
package pl.edu.sybeto.unicore.uvos.db;

import java.io.IOException;

import org.apache.ibatis.builder.xml.XMLMapperBuilder;
import org.apache.ibatis.datasource.pooled.PooledDataSource;
import org.apache.ibatis.io.Resources;
import org.apache.ibatis.jdbc.ScriptRunner;
import org.apache.ibatis.mapping.Environment;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;
import org.apache.ibatis.transaction.jdbc.JdbcTransactionFactory;

import pl.edu.sybeto.unicore.uvos.util.UVOSServerProperties;

/**
 * The UVOS database: MyBatis over the JDBC database of the server configuration (jdbcUrl,
 * jdbcUser, jdbcPassword). The tables are created on first start.
 */
public class DB
{
	private static final String MAPPER = "pl/edu/sybeto/unicore/uvos/db/uvos-mapper.xml";
	private static final String SCHEMA = "pl/edu/sybeto/unicore/uvos/db/uvos-schema.sql";

	private SqlSessionFactory factory;

	public DB(UVOSServerProperties conf) throws IOException
	{
		Configuration config = new Configuration(new Environment("uvos", new JdbcTransactionFactory(),
				new PooledDataSource("org.h2.Driver", conf.getValue("jdbcUrl"),
						conf.getValue("jdbcUser"), conf.getValue("jdbcPassword"))));
		// Registers the model classes under their simple names, so the mapper can name result
		// types such as IdentityBean without the package.
		config.getTypeAliasRegistry().registerAliases("pl.edu.sybeto.unicore.uvos.model");
		// The mapper must be parsed before the factory is built; it supplies the statement ids the
		// db classes use, such as resolveIdentity and getNotifications.
		new XMLMapperBuilder(Resources.getResourceAsStream(MAPPER), config, MAPPER, config.getSqlFragments()).parse();
		factory = new SqlSessionFactoryBuilder().build(config);

		SqlSession session = getSqlSession();
		try
		{
			ScriptRunner runner = new ScriptRunner(session.getConnection());
			// A null log writer keeps the runner from printing each statement.
			runner.setLogWriter(null);
			runner.runScript(Resources.getResourceAsReader(SCHEMA));
		}
		finally
		{
			// In finally, so a failing script still returns the connection to the pool.
			releaseSqlSession(session);
		}
	}

	/**
	 * Opens a session; the caller commits it and releases it.
	 */
	public SqlSession getSqlSession()
	{
		// openSession() without arguments does not auto-commit; uncommitted changes are rolled
		// back when the session is closed.
		return factory.openSession();
	}

	public void releaseSqlSession(SqlSession session)
	{
		session.close();
	}
}
