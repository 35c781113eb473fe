// Stand-in: cliente da biblioteca multiplayer, que nenhum repositório serve. Fala por um socket TCP
// com o Servidor deste pacote, que também é um stand-in.
package br.ufsc.inf.leobr.cliente;

import br.ufsc.inf.leobr.cliente.exception.ArquivoMultiplayerException;
import br.ufsc.inf.leobr.cliente.exception.JahConectadoException;
import br.ufsc.inf.leobr.cliente.exception.NaoConectadoException;
import br.ufsc.inf.leobr.cliente.exception.NaoJogandoException;
import br.ufsc.inf.leobr.cliente.exception.NaoPossivelConectarException;

import java.awt.EventQueue;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Cada mensagem, nos dois sentidos, é um Object[] cujo primeiro elemento diz o que ela é. Os avisos
 * do servidor chegam aos ouvintes pela thread de eventos do AWT.
 */
public class Proxy
{
	static final int PORTA_PADRAO = 7070;

	private static Proxy instancia;

	private List<OuvidorProxy> ouvintes = new CopyOnWriteArrayList<OuvidorProxy>();

	private volatile Socket conexao;

	private ObjectOutputStream saida;

	// Nomes dos jogadores da partida, por posicao; null fora de partida
	private volatile List<String> nomes;

	public static synchronized Proxy getInstance()
	{
		if (instancia == null)
			instancia = new Proxy();
		return instancia;
	}

	public void addOuvinte(OuvidorProxy ouvinte)
	{
		ouvintes.add(ouvinte);
	}

	/**
	 * servidor e um host ou host:porta.
	 */
	public void conectar(String servidor, String nome)
			throws JahConectadoException, NaoPossivelConectarException, ArquivoMultiplayerException
	{
		if (conexao != null)
			throw new JahConectadoException();
		String[] partes = servidor.split(":");
		try
		{
			final Socket socket = new Socket(partes[0], partes.length > 1 ? Integer.parseInt(partes[1]) : PORTA_PADRAO);
			saida = new ObjectOutputStream(socket.getOutputStream());
			saida.flush();
			final ObjectInputStream entrada = new ObjectInputStream(socket.getInputStream());
			conexao = socket;
			enviar("conectar", nome);
			Thread leitor = new Thread(new Runnable() {
				public void run() {
					ler(socket, entrada);
				}
			});
			leitor.setDaemon(true);
			leitor.start();
		}
		catch (IOException | IllegalArgumentException e)
		{
			throw new NaoPossivelConectarException();
		}
	}

	public void desconectar() throws NaoConectadoException
	{
		Socket socket = conexao;
		if (socket == null)
			throw new NaoConectadoException();
		conexao = null;
		nomes = null;
		try
		{
			socket.close();
		}
		catch (IOException e)
		{
		}
	}

	public void iniciarPartida(Integer numeroJogadores) throws NaoConectadoException
	{
		if (conexao == null)
			throw new NaoConectadoException();
		enviar("iniciar", numeroJogadores);
	}

	public String obterNomeAdversario(Integer posicao)
	{
		return nomes.get(posicao - 1);
	}

	public void enviaJogada(Jogada jogada) throws NaoJogandoException
	{
		if (nomes == null)
			throw new NaoJogandoException();
		enviar("jogada", jogada);
	}

	public void finalizarPartidaComErro(String mensagem)
	{
		if (conexao != null)
			enviar("finalizar", mensagem);
	}

	private synchronized void enviar(Object... mensagem)
	{
		escrever(saida, mensagem);
	}

	// Tambem do Servidor. Uma falha de escrita aparece a quem le do outro lado como conexao perdida
	static void escrever(ObjectOutputStream saida, Object[] mensagem)
	{
		try
		{
			saida.writeObject(mensagem);
			saida.flush();
			saida.reset();
		}
		catch (IOException e)
		{
		}
	}

	@SuppressWarnings("unchecked")
	private void ler(Socket socket, ObjectInputStream entrada)
	{
		try
		{
			while (true)
			{
				final Object[] mensagem = (Object[]) entrada.readObject();
				if (mensagem[0].equals("partida"))
					nomes = (List<String>) mensagem[2];
				else if (mensagem[0].equals("fim"))
					nomes = null;
				avisar(mensagem);
			}
		}
		catch (IOException | ClassNotFoundException e)
		{
			// Fechada por desconectar(), nao e perda
			if (socket == conexao)
			{
				conexao = null;
				nomes = null;
				avisar(new Object[] { "perdida" });
			}
		}
	}

	private void avisar(final Object[] mensagem)
	{
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				for (OuvidorProxy ouvinte : ouvintes)
				{
					switch ((String) mensagem[0])
					{
					case "partida":
						ouvinte.iniciarNovaPartida((Integer) mensagem[1]);
						break;
					case "jogada":
						ouvinte.receberJogada((Jogada) mensagem[1]);
						break;
					case "fim":
						ouvinte.finalizarPartidaComErro((String) mensagem[1]);
						break;
					case "recusada":
						ouvinte.tratarPartidaNaoIniciada((String) mensagem[1]);
						break;
					default:
						ouvinte.tratarConexaoPerdida();
					}
				}
			}
		});
	}
}
